/*
 * Robolectric tests that drive the catalog screen through the AppTestSupport helpers, clicking
 * views by their text or content description and checking what the screen and the latest dialog
 * show. Most tests call loadList first. It serves an M3U list and a poster from the local test
 * server, adds the list through the sources screen and waits for the "Liste yüklendi" toast. Rows
 * take no clicks of their own, so clickRow, rows and ancestorList reach them through their
 * ListView. The items and dialogShows helpers read whichever dialog ShadowDialog reports as the
 * latest.
 */
package com.dordano.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The catalog a user reaches from the home screen once a list is added, with its tabs, search, bouquets, favourites,
 * film details, series episodes, back key and rotation.
 */
public class CatalogTest extends AppTestSupport {
    /** A 1x1 PNG, the film's poster. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");


    /**
     * Runs with no list loaded, so each home tile and button must open its screen even when the
     * catalog is empty.
     */
    @Test
    public void homeTilesAndButtonsOpenTheirScreens() {
        start();
        // Each catalog tile opens its own tab; the header's back button returns home.
        for (String[] tile : new String[][] {{"Filmler", "Filmler, seçili"}, {"Diziler", "Diziler, seçili"},
                {"Canlı TV", "Canlı TV, seçili"}}) {
            // The selected tab is found by its content description, here the tile's name followed
            // by ", seçili".
            click(tile[0]);
            assertNotNull(tile[0], findText(screen(), tile[1]));
            click(screen(), "Ana menüye dön");
            assertTrue("home again", shows("Yayın rehberi"));
        }
        click("Favoriler");
        assertEquals("catalog", activity.currentScreen);
        // The favourites tab shows itself only by its colour.
        assertEquals("Favoriler", activity.currentKind);
        click(screen(), "Ana menüye dön");

        // Each home button opens a dialog, which is dismissed so that the next click reaches the
        // home screen again.
        click("Yayın rehberi");
        assertEquals("EPG program rehberi", dialogTitle());
        dialog().dismiss();
        click("Ayarlar");
        assertEquals("DORDANO IPTV • Ayarlar", dialogTitle());
        dialog().dismiss();
        click("Listeler");
        assertTrue(shows("M3U / URL ile giriş"));
    }

    @Test
    public void searchFiltersTheList160MsAfterTyping() throws Exception {
        loadList();
        EditText search = (EditText) findAll(screen(), EditText.class, new ArrayList<>()).get(0);
        assertEquals("⌕  Ara", search.getHint().toString());
        search.setText("Gece");
        // Typing is debounced: the list stays as it was for a while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shows("Spor Bir"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // Runs whatever the delayed filter posted to the main looper, so the rows are rebuilt
        // before they are checked.
        idle();
        assertTrue(shows("Haber Gece"));
        assertFalse(shows("Spor Bir"));
        assertFalse(shows("Belgesel Bir"));
        // Only one of the three live channels contains "Gece", so the count line reads "1 kanal".
        assertTrue(shows("1 kanal"));
    }

    @Test
    public void bouquetDialogSearchSelectAndOrder() throws Exception {
        loadList();
        click(screen(), "Buket seç");
        // Four is "Tümü" plus the three live groups; the two film groups do not count as live
        // bouquets.
        assertEquals("Kategori seçin (4)", dialogTitle());
        View bouquets = dialog().getWindow().getDecorView();
        // The list declares Spor, Haber and Belgesel in that order, but the dialog shows them
        // alphabetically after "Tümü".
        assertEquals(Arrays.asList("Tümü", "Belgesel", "Haber", "Spor"), rows(bouquets));
        // The dialog's search narrows the bouquets; picking one filters the channel list.
        ((EditText) findAll(bouquets, EditText.class, new ArrayList<>()).get(0)).setText("hab");
        idle();
        assertEquals(Arrays.asList("Haber"), rows(bouquets));
        clickRow(bouquets, "Haber");
        assertFalse(dialogShowing());
        assertNotNull(findText(screen(), "Haber  ▾"));
        assertTrue(shows("Haber Gece"));
        assertFalse(shows("Spor Bir"));

        // ↑ moves a bouquet; the order is kept after "Bitti" and undone by "Varsayılan sıra".
        click(screen(), "Buket seç");
        // The neutral button of the bouquet dialog opens the ordering dialog for the live
        // bouquets.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("⇅ Buketleri sırala · Canlı", dialogTitle());
        View order = dialog().getWindow().getDecorView();
        // Belgesel is the first row below "Tümü", so its up button is disabled.
        assertFalse("the first bouquet cannot go above Tümü", findText(order, "Belgesel yukarı taşı").isEnabled());
        // Moving Spor up swaps it with Haber: [Tümü, Belgesel, Haber, Spor] becomes [Tümü,
        // Belgesel, Spor, Haber].
        click(order, "Spor yukarı taşı");
        assertEquals(Arrays.asList("Tümü", "Belgesel", "Spor", "Haber"), rows(order));
        press(AlertDialog.BUTTON_POSITIVE);
        click(screen(), "Buket seç");
        assertEquals(Arrays.asList("Tümü", "Belgesel", "Spor", "Haber"), rows(dialog().getWindow().getDecorView()));
        // The first neutral press opens the ordering dialog again, and the second presses its
        // "Varsayılan sıra" button, which brings back the alphabetical order.
        press(AlertDialog.BUTTON_NEUTRAL);
        press(AlertDialog.BUTTON_NEUTRAL);
        click(screen(), "Buket seç");
        assertEquals(Arrays.asList("Tümü", "Belgesel", "Haber", "Spor"), rows(dialog().getWindow().getDecorView()));
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void wideScreenShowsBouquetSidebar() throws Exception {
        loadList();
        assertTrue(shows("BUKETLER"));
        assertNull("no bouquet button beside the sidebar", findText(screen(), "Buket seç"));
        // The sidebar is the list that holds the "Belgesel" row, so it is found by climbing up
        // from that text.
        ListView sidebar = (ListView) ancestorList(findText(screen(), "Belgesel"));
        clickRow(sidebar, "Haber");
        assertTrue(shows("Haber Gece"));
        assertFalse(shows("Spor Bir"));
        assertTrue(shows("1 kanal"));
    }

    @Test
    public void favouritesFromRowStarAndDetailsPersist() throws Exception {
        loadList();
        // The star is found by its content description, and its text turns to ★ once the channel
        // is a favourite.
        click(screen(), "Favoriyi değiştir: Spor Bir");
        assertEquals("★", ((TextView) findText(screen(), "Favoriyi değiştir: Spor Bir")).getText().toString());
        click("Filmler");
        click("Uzay Yolu");
        assertEquals("☆ Favoriye ekle", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        press(AlertDialog.BUTTON_NEUTRAL);
        click(screen(), "Favoriler");
        assertTrue(shows("Spor Bir"));
        assertTrue(shows("Uzay Yolu"));
        assertFalse(shows("Haber Gece"));

        // They are stored: a new start lists them under the home screen's Favoriler tile.
        restart();
        click("Favoriler");
        // After a restart the stored favourites reach the screen only later, so the test polls
        // until they appear.
        waitUntil("the stored favourites", () -> shows("Spor Bir") && shows("Uzay Yolu"));
        assertFalse(shows("Haber Gece"));
        // The details dialog removes a favourite again.
        click("Uzay Yolu");
        assertEquals("★ Favoriden çıkar", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        press(AlertDialog.BUTTON_NEUTRAL);
        // Removing a favourite from the favourites tab drops it from the tab straight away.
        assertFalse(shows("Uzay Yolu"));
        assertTrue(shows("Spor Bir"));
    }

    @Test
    public void filmDetailsShowPosterAndPlay() throws Exception {
        loadList();
        click("Filmler");
        click("Uzay Yolu");
        assertEquals("DORDANO IPTV  •  İçerik", dialogTitle());
        View details = dialog().getWindow().getDecorView();
        assertNotNull(findText(details, "FİLM  •  Film Aksiyon"));
        // The poster is the item's tvg-logo, fetched from the list's server.
        ImageView poster = (ImageView) findText(details, "Uzay Yolu afişi");
        waitUntil("the poster", () -> poster.getDrawable() != null);
        // hits counts the requests the test server received for a path.
        assertTrue(hits("/afis.png") > 0);
        assertEquals("▶ Oynat", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        // "Oynat" hands the film's stream address from the list to the player.
        assertEquals(url("/uzay.mp4"), activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void seriesSeasonsEpisodesPlayAndBackToSeasons() throws Exception {
        serveXtream();
        // The key names the API action; the empty key answers the login call, which carries no
        // action.
        api.put("", "{\"user_info\":{\"auth\":1,\"status\":\"Active\"}}");
        api.put("get_series_categories", "[{\"category_id\":\"3\",\"category_name\":\"Dram\"}]");
        api.put("get_series", "[{\"series_id\":31,\"name\":\"Dizi Bir\",\"category_id\":\"3\"}]");
        api.put("get_series_info", "{\"episodes\":{"
                + "\"1\":[{\"id\":\"101\",\"title\":\"İlk Bölüm\",\"container_extension\":\"mp4\"},"
                + "{\"id\":\"102\",\"title\":\"İkinci Bölüm\",\"container_extension\":\"mkv\"}],"
                + "\"2\":[{\"id\":\"201\",\"title\":\"Sezon İki Açılış\",\"container_extension\":\"mp4\"}]}}");
        start();
        click("Listeler");
        click("XTREAM API ile giriş");
        type(url(""), "ali", "gizli");
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the account", () -> toast().startsWith("Liste yüklendi"));
        click("Diziler");
        click("Dizi Bir");
        assertEquals("Sezon / Bölüm seç", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the seasons", () -> dialogShows("Dizi Bir • Sezon seçin"));
        // Each season is labelled with its episode count: season 1 has two entries and season 2
        // has one.
        assertEquals(Arrays.asList("1. sezon (2 bölüm)", "2. sezon (1 bölüm)"), items());
        chooseItem("1. sezon");
        assertEquals("Dizi Bir • Bölüm seçin", dialogTitle());
        assertEquals(Arrays.asList("İlk Bölüm", "İkinci Bölüm"), items());
        // "Sezonlara dön" asks the server again and shows the seasons once more.
        press(AlertDialog.BUTTON_NEGATIVE);
        waitUntil("the seasons again", () -> dialogShows("Dizi Bir • Sezon seçin"));
        // Two requests: one when the seasons first opened, and one after "Sezonlara dön".
        assertEquals(2, hits("/player_api.php?username=ali&password=gizli&action=get_series_info&series_id=31"));
        chooseItem("2. sezon");
        assertEquals(Arrays.asList("Sezon İki Açılış"), items());
        chooseItem("Sezon İki Açılış");
        // The episode address is built as /series/user/password/id.extension, here id 201 with
        // extension mp4.
        String episode = url("/series/ali/gizli/201.mp4");
        assertEquals(episode, activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(shows("Sezon İki Açılış"));
        waitUntil("the episode request", () -> hits("/series/ali/gizli/201.mp4") > 0);
    }

    @Test
    public void backKeyReturnsHomeFromCatalogAndSources() {
        start();
        click("Listeler");
        back();
        assertTrue(shows("Yayın rehberi"));
        assertFalse(shows("M3U / URL ile giriş"));
        click("Filmler");
        back();
        assertTrue(shows("Yayın rehberi"));
        assertNull(findText(screen(), "Filmler, seçili"));
        // On the home screen back is left to the system, which closes the app.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void landscapeGoesFullscreenAndStateSurvivesRecreation() throws Exception {
        loadList();
        click("Filmler");
        ((EditText) findAll(screen(), EditText.class, new ArrayList<>()).get(0)).setText("uzay");
        // The full 160 ms delay passes, so the query applies before the film is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        idle();
        assertFalse(shows("Deniz Altı"));
        click("Uzay Yolu");
        press(AlertDialog.BUTTON_POSITIVE);

        // Turning the phone while a film plays in the catalog fills the screen with it.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        assertTrue(activity.isFullscreen);
        assertNotNull(screen().findViewWithTag("fullscreen"));
        assertTrue("film controls", shows("⛶ Çıkış"));
        assertFalse("catalog hidden", shows("Uzay Yolu") || findText(screen(), "Filmler, seçili") != null);

        // Rebuilt by the system, the activity comes back on the same screen, tab, query and selection.
        controller.recreate();
        // The old activity is destroyed, so the field must point to the new one before any helper
        // reads the screen.
        activity = controller.get();
        waitUntil("the reloaded list", () -> shows("Uzay Yolu"));
        assertNotNull(findText(screen(), "Filmler, seçili"));
        assertEquals("uzay", ((EditText) findAll(screen(), EditText.class, new ArrayList<>()).get(0)).getText().toString());
        assertFalse(shows("Deniz Altı"));
        // The film chosen before the rotation is still the selection after the rebuild.
        assertEquals(url("/uzay.mp4"), activity.selectedUrl);
    }

    /** Live groups Spor, Haber and Belgesel, and two films (one with a poster on the server). */
    private void loadList() throws Exception {
        // The poster must be served before the list loads, so the details dialog can fetch it.
        serve("/afis.png", 200, PNG);
        // Five entries: three live channels, each in its own group, and two films, where only Uzay
        // Yolu has a tvg-logo.
        String list = serve("/liste.m3u", "#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"spor1\" group-title=\"Spor\",Spor Bir\n" + url("/spor1.ts") + "\n"
                + "#EXTINF:-1 group-title=\"Haber\",Haber Gece\n" + url("/haber.ts") + "\n"
                + "#EXTINF:-1 group-title=\"Belgesel\",Belgesel Bir\n" + url("/belgesel.ts") + "\n"
                + "#EXTINF:-1 tvg-logo=\"" + url("/afis.png") + "\" group-title=\"Film Aksiyon\",Uzay Yolu\n"
                + url("/uzay.mp4") + "\n"
                + "#EXTINF:-1 group-title=\"Film Dram\",Deniz Altı\n" + url("/deniz.mp4") + "\n");
        start();
        click("Listeler");
        click("M3U / URL ile giriş");
        type(list);
        press(AlertDialog.BUTTON_POSITIVE);
        // The list loads in the background, and the toast signals that it has finished.
        waitUntil("the list", () -> toast().startsWith("Liste yüklendi"));
    }

    private void back() {
        // Goes through the activity's back dispatcher, so any callbacks the activity registered
        // handle the key first.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    private static AbsListView ancestorList(View view) {
        // Climbs parents until one is an AbsListView; if no ancestor is a list, the cast fails
        // once the view root is reached.
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return (AbsListView) view.getParent();
    }

    /** Taps the row of a list whose rows take no clicks of their own (the list's item listener does). */
    private void clickRow(View root, String text) {
        View view = findText(root, text);
        assertNotNull("No row shows \"" + text + "\"", view);
        AbsListView list = ancestorList(view);
        // Climbs to the list's direct child, because getPositionForView and performItemClick
        // expect a row, not a view inside it.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        int position = list.getPositionForView(view);
        // performItemClick calls the list's item click listener with the row's position and id, as
        // a real tap would.
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The first text of each row shown by the first list under root, top to bottom. */
    private static List<String> rows(View root) {
        ListView list = (ListView) findAll(root, ListView.class, new ArrayList<>()).get(0);
        List<String> texts = new ArrayList<>();
        // Counts only the child views that are laid out, so rows outside the visible area are left
        // out.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) findAll(list.getChildAt(i), TextView.class, new ArrayList<>()).get(0)).getText().toString());
        }
        return texts;
    }

    private List<String> items() {
        List<String> texts = new ArrayList<>();
        // Reads the item labels of the latest dialog's list, which fits dialogs built with a plain
        // item array.
        for (CharSequence item : shadowOf(dialog()).getItems()) {
            texts.add(item.toString());
        }
        return texts;
    }

    private boolean dialogShows(String title) {
        // Checks that the dialog is showing first, so the title of a closed dialog cannot match.
        return dialogShowing() && title.equals(dialogTitle());
    }

    private static boolean dialogShowing() {
        // The latest dialog can be null before any dialog opens, and a dismissed dialog stays
        // latest until another opens.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }
}
