package com.dordano.iptv;

import static com.dordano.iptv.PlaybackTest.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import androidx.media3.common.C;
import androidx.media3.ui.AspectRatioFrameLayout;
import com.dordano.iptv.standalone.R;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The guide and settings from MainActivity's start, as a user works them: the XMLTV guide, the parental PIN, the list
 * profiles and the settings menu. Lists are added through Listeler → "M3U / URL ile giriş" like any user would.
 */
public class GuideAndSettingsTest extends AppTestSupport {
    private static final long HOUR = 3600_000L;
    // A stream of an hour that plays, so the sleep timer's quarter of an hour passes while it plays.
    private static final byte[] TS = PlaybackTest.ts(3600);

    @Test
    public void epgLoadsNowLineGuideDeleteAndFailure() throws Exception {
        long now = System.currentTimeMillis() / 1000 * 1000;
        // Offsets in three zones; "Gece Bülteni" ended 4 h ago and falls out of the kept window, "Yarın Haberleri"
        // is kept but lies beyond the 24-hour guide, "Eski Haber" is kept but already over. The spor channel has no
        // tvg-id in the list: it is matched by its display name.
        String guide = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n"
                + "<channel id=\"haber.tv\"><display-name>Haber Bir</display-name></channel>\n"
                + "<channel id=\"spor.tv\"><display-name>SPOR  kanali</display-name></channel>\n"
                + programme("haber.tv", now - 5 * HOUR, now - 4 * HOUR, "+0300", "Gece Bülteni", "")
                + programme("haber.tv", now - 2 * HOUR, now - HOUR, "-0500", "Eski Haber", "")
                + programme("haber.tv", now + HOUR, now + 2 * HOUR, "+0300", "Öğle Haberleri", "Günün özeti")
                + programme("haber.tv", now - HOUR, now + HOUR, "+0000", "Sabah Haberleri", "")
                + programme("haber.tv", now + 30 * HOUR, now + 31 * HOUR, "-0500", "Yarın Haberleri", "")
                + programme("spor.tv", now - HOUR / 2, now + HOUR / 2, "+0300", "Maç Özeti", "")
                + "</tv>\n";
        String guideAddress = serve("/guide.xml.gz", 200, gzip(guide));
        String list = m3u("/list.m3u", "Haber Bir|Haber|haber.tv", "Spor Kanali|Spor|");
        start();
        loadList(list, "Spor Kanali");

        // A failing address is reported in a dialog (the catalog drops plain messages).
        settings("EPG (XMLTV) program rehberi");
        assertEquals("EPG program rehberi", dialogTitle());
        type(url("/yok.xml.gz"));
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the EPG failure dialog", () -> showing("EPG yüklenemedi"));
        assertTrue(message(), message().contains("HTTP 404"));
        press(AlertDialog.BUTTON_POSITIVE);

        settings("EPG (XMLTV) program rehberi");
        type(guideAddress);
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the EPG summary", () -> showing("EPG yüklendi"));
        assertEquals("5 yakın zamanlı program kaydı bulundu.", message());
        press(AlertDialog.BUTTON_POSITIVE);
        // The "now" line in the rows: by tvg-id and by display name.
        waitUntil("the now line", () -> shows("Haber  •  Şimdi: Sabah Haberleri"));
        assertTrue(shows("Spor  •  Şimdi: Maç Özeti"));

        // A long press opens the 24-hour guide, in start order, without what is over or more than 24 h away.
        longClick("Haber Bir");
        assertEquals("Haber Bir • 24 saatlik TV rehberi", dialogTitle());
        assertEquals(Arrays.asList(slot(now - HOUR, now + HOUR) + "  Sabah Haberleri",
                slot(now + HOUR, now + 2 * HOUR) + "  Öğle Haberleri"), items());
        chooseItem("Öğle Haberleri");
        assertEquals("Öğle Haberleri", dialogTitle());
        assertTrue(message(), message().endsWith("\n\nGünün özeti"));
        press(AlertDialog.BUTTON_POSITIVE);

        // The address is kept: after a restart the guide loads again (no summary this time).
        restart();
        click("Canlı TV");
        waitUntil("the now line after restart", () -> shows("Şimdi: Sabah Haberleri"));
        assertEquals(2, hits("/guide.xml.gz"));
        settings("EPG (XMLTV) program rehberi");
        assertEquals(guideAddress, dialogInput().getText().toString());

        // "Rehberi sil" drops the guide and the address.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(shows("Şimdi:"));
        longClick("Haber Bir");
        assertTrue(message(), message().startsWith("EPG bilgisi yüklenmedi"));
        // Without a guide the long press offers the EPG settings instead.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("EPG program rehberi", dialogTitle());
        press(AlertDialog.BUTTON_NEGATIVE);
        restart();
        click("Canlı TV");
        waitUntil("the list after restart", () -> shows("Haber Bir"));
        settings("EPG (XMLTV) program rehberi");
        assertEquals("", dialogInput().getText().toString());
        assertEquals(2, hits("/guide.xml.gz"));
    }

    @Test
    public void parentalPinCreateUnlockRelockChangeRemove() throws Exception {
        String list = m3u("/list.m3u", "Haber Bir|Haber|", "Gece Kanali|Adult Gece|");
        start();
        loadList(list, "Gece Kanali");

        // Without a PIN the menu entry asks for a new one; once set, the adult group is hidden.
        settings("Ebeveyn PIN kilidi");
        assertEquals("Yeni ebeveyn PIN'i", dialogTitle());
        type("1234");
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(shows("Gece Kanali"));
        assertTrue(shows("Haber Bir"));

        // The PIN is kept across a restart.
        restart();
        click("Canlı TV");
        waitUntil("the list after restart", () -> shows("Haber Bir"));
        assertFalse(shows("Gece Kanali"));

        // A wrong PIN unlocks nothing; the right one brings the group back; relocking needs no PIN.
        pinAction("PIN ile içerik kilidini aç", "0000");
        assertFalse(shows("Gece Kanali"));
        pinAction("PIN ile içerik kilidini aç", "1234");
        assertTrue(shows("Gece Kanali"));
        settings("Ebeveyn PIN kilidi");
        assertEquals("Ebeveyn kontrolü", dialogTitle());
        chooseItem("Tekrar kilitle");
        assertFalse(shows("Gece Kanali"));

        // Change: the current PIN first, then the new one; the old one no longer works.
        pinAction("PIN değiştir", "1234");
        assertEquals("Yeni ebeveyn PIN'i", dialogTitle());
        type("5678");
        press(AlertDialog.BUTTON_POSITIVE);
        pinAction("PIN ile içerik kilidini aç", "1234");
        assertFalse(shows("Gece Kanali"));

        // Remove: a wrong PIN keeps it, the new PIN removes it and the group shows without unlocking.
        pinAction("PIN kaldır", "1234");
        assertFalse(shows("Gece Kanali"));
        pinAction("PIN kaldır", "5678");
        assertTrue(shows("Gece Kanali"));
        settings("Ebeveyn PIN kilidi");
        assertEquals("Yeni ebeveyn PIN'i", dialogTitle());
    }

    @Test
    public void profilesNewSwitchLimitDeleteAndClear() throws Exception {
        String mainList = m3u("/ana.m3u", "Ana Kanal|Haber|");
        String sportList = m3u("/spor.m3u", "Spor Kanal|Spor|");
        start();
        loadList(mainList, "Ana Kanal");

        // A new profile becomes active and the source menu opens for it; its list replaces the main one.
        click("Listeler");
        savedLists();
        assertEquals(Arrays.asList("✓  Ana liste"), items());
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Yeni liste profili", dialogTitle());
        type("Spor");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Yayın kaynağı ekle", dialogTitle());
        chooseItem("M3U / M3U8 URL");
        type(sportList);
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the Spor list", () -> shows("Spor Kanal"));
        assertFalse(shows("Ana Kanal"));

        // The active profile and its list come back after a restart.
        restart();
        click("Canlı TV");
        waitUntil("the Spor list after restart", () -> shows("Spor Kanal"));
        assertFalse(shows("Ana Kanal"));

        // Switching from the saved lists: the main profile still has its own list.
        click("Listeler");
        savedLists();
        assertEquals(Arrays.asList("     Ana liste", "✓  Spor"), items());
        chooseItem("Ana liste");
        restart();
        click("Canlı TV");
        waitUntil("the main list after restart", () -> shows("Ana Kanal"));
        assertFalse(shows("Spor Kanal"));

        // Delete: the active profile goes and the main list takes its place.
        click("Listeler");
        newProfile("Geçici");
        chooseItem("Liste profilini sil");
        assertEquals("Silinecek profili seç", dialogTitle());
        assertEquals(Arrays.asList("Spor", "Geçici"), items());
        chooseItem("Geçici");
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("Liste profili silindi"));
        savedLists();
        assertEquals(Arrays.asList("✓  Ana liste", "     Spor"), items());
        press(AlertDialog.BUTTON_NEGATIVE);

        // Clearing the active list: the source menu, which opens for a new profile, removes that profile's source
        // and leaves the main list's alone.
        newProfile("Boş");
        chooseItem("Aktif listenin içeriğini kaldır");
        assertEquals("Aktif listeyi temizle", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("Liste kaldırıldı."));
        restart();
        assertTrue(toast(), toast().startsWith("Başlamak için Liste Ekle"));
        click("Listeler");
        savedLists();
        chooseItem("Ana liste");
        waitUntil("the main list kept", () -> toast().startsWith("Liste yüklendi"));

        // At most eight profiles, the main list included.
        for (int i = 4; i <= 8; i++) {
            newProfile("Profil " + i);
            press(AlertDialog.BUTTON_NEGATIVE);
        }
        savedLists();
        press(AlertDialog.BUTTON_NEUTRAL);
        type("Profil 9");
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("Profil oluşturulamadı: En fazla 8 profil"));
        savedLists();
        assertEquals(8, items().size());
    }

    @Test
    public void settingsWhilePlayingTracksStatusSleepTimerPip() throws Exception {
        String list = m3u("/list.m3u", "Haber Bir|Haber|");
        start();
        loadList(list, "Haber Bir");
        click("Haber Bir");
        playUntil("the stream", () -> activity.player.isPlaying());

        // Stream status names the item, its kind and bouquet, never the server address.
        settings("Yayın durumu");
        assertEquals("Lumora • Yayın durumu", dialogTitle());
        String status = message();
        assertTrue(status, status.contains("İçerik: Haber Bir\nTür: Canlı TV\nBuket: Haber"));
        assertTrue(status, status.contains("Yeniden deneme: "));
        assertFalse(status, status.contains("127.0.0.1"));
        press(AlertDialog.BUTTON_POSITIVE);

        // Track choice: the fixed entries switch the subtitle track type off and back to automatic.
        settings("Ses / altyazı seçimi");
        assertEquals("Ses ve altyazı", dialogTitle());
        assertEquals(Arrays.asList("Altyazı kapalı", "Altyazı otomatik", "Ses otomatik"), items().subList(0, 3));
        chooseItem("Altyazı kapalı");
        assertTrue(activity.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        settings("Ses / altyazı seçimi");
        chooseItem("Altyazı otomatik");
        assertFalse(activity.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));

        // Sleep timer: 15 minutes on the device clock, then playback pauses and the user is told.
        settings("Uyku zamanlayıcısı");
        assertEquals("Uyku zamanlayıcısı • Zamanlayıcı kapalı", dialogTitle());
        chooseItem("15 dakika");
        playFor(Duration.ofMinutes(14));
        assertTrue(activity.player.getPlayWhenReady());
        settings("Uyku zamanlayıcısı");
        assertEquals("Uyku zamanlayıcısı • Kalan yaklaşık 1 dk", dialogTitle());
        press(AlertDialog.BUTTON_NEGATIVE);
        playFor(Duration.ofSeconds(61));
        assertFalse(activity.player.getPlayWhenReady());
        assertTrue(shows("Uyku zamanlayıcısı doldu; oynatma duraklatıldı."));

        // PiP: refused on a device without the feature, otherwise fullscreen and the system is asked for PiP.
        settings("Küçük pencere (PiP)");
        assertTrue(shows("Bu cihazda küçük pencere desteklenmiyor"));
        assertFalse(activity.isInPictureInPictureMode());
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        settings("Küçük pencere (PiP)");
        assertTrue(activity.isInPictureInPictureMode());
        assertTrue(activity.isFullscreen);
    }

    @Test
    public void settingsAspectRatioUsageAboutPrivacy() {
        start();
        // Without a stream the status dialog says so.
        settings("Yayın durumu");
        assertEquals("Yayın durumu", dialogTitle());
        assertTrue(message(), message().startsWith("Aktif yayın bulunmuyor"));
        press(AlertDialog.BUTTON_POSITIVE);

        // Aspect ratio: applied to the player view at once, and kept after a restart.
        settings("Görüntü oranı");
        assertEquals("Video görüntü oranı", dialogTitle());
        chooseItem("Ekranı doldur");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.playerView.getResizeMode());
        restart();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.playerView.getResizeMode());
        settings("Görüntü oranı");
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
        chooseItem("Esnet");
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, activity.playerView.getResizeMode());

        settings("Kumanda ve kullanım");
        assertEquals("Kullanım", dialogTitle());
        assertTrue(message(), message().contains("0-9 ile kanal numarası"));
        press(AlertDialog.BUTTON_POSITIVE);

        settings("Hakkında");
        assertEquals("Lumora Player • Hakkında", dialogTitle());
        assertTrue(message(), message().contains("Paket: " + activity.getPackageName() + "\nCihaz görünümü: Telefon"));
        press(AlertDialog.BUTTON_POSITIVE);

        settings("Gizlilik ve yerel veriler");
        assertEquals("Gizlilik ve yerel veriler", dialogTitle());
        String privacy = activity.getString(R.string.privacy_information);
        assertFalse(privacy.isEmpty());
        assertEquals(privacy, message());
    }

    /** Serves a list of live channels given as "name|group|tvg-id", each with its own stream address. */
    private String m3u(String path, String... channels) throws Exception {
        serve("/live.ts", 200, TS);
        StringBuilder text = new StringBuilder("#EXTM3U\n");
        for (int i = 0; i < channels.length; i++) {
            String[] fields = channels[i].split("\\|", -1);
            text.append("#EXTINF:-1 tvg-id=\"").append(fields[2]).append("\" group-title=\"").append(fields[1])
                    .append("\",").append(fields[0]).append('\n')
                    .append(url("/live.ts")).append("?c=").append(path.substring(1)).append(i).append('\n');
        }
        return serve(path, text.toString());
    }

    private static String programme(String channel, long start, long stop, String offset, String title, String desc) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT" + offset.substring(0, 3) + ":" + offset.substring(3)));
        return "<programme start=\"" + format.format(new Date(start)) + "\" stop=\"" + format.format(new Date(stop))
                + "\" channel=\"" + channel + "\"><title>" + title + "</title>"
                + (desc.isEmpty() ? "" : "<desc>" + desc + "</desc>") + "</programme>\n";
    }

    /** A guide line's time span as the device shows it. */
    private static String slot(long start, long stop) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(new Date(start)) + "–" + format.format(new Date(stop));
    }

    /**
     * Moves the clock a second at a time with a short pause, so the player's own thread keeps its position up to
     * date; one jump of minutes would leave it behind, and media3 would report the player as stuck.
     */
    private static void playFor(Duration time) throws InterruptedException {
        for (long second = 0; second < time.getSeconds(); second++) {
            PlaybackTest.idleFor(1000);
            Thread.sleep(2);
        }
    }

    private void loadList(String address, String channel) {
        click("Listeler");
        click("M3U / URL ile giriş");
        type(address);
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the list on the catalog", () -> shows(channel));
    }

    private void settings(String entry) {
        click("Ayarlar");
        assertEquals("DORDANO IPTV • Ayarlar", dialogTitle());
        chooseItem(entry);
    }

    /** An entry of the parental menu that asks for the current PIN first. */
    private void pinAction(String entry, String pin) {
        settings("Ebeveyn PIN kilidi");
        chooseItem(entry);
        assertEquals("PIN doğrula", dialogTitle());
        type(pin);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** The saved lists dialog, from the sources screen's "Kayıtlı listeler ve profiller" row. */
    private void savedLists() {
        click("Kayıtlı listeler ve profiller");
        if ("Yayın kaynağı ekle".equals(dialogTitle())) {
            chooseItem("Kaydedilen listeleri yönet");
        }
        assertEquals("Kayıtlı yayın listeleri", dialogTitle());
    }

    /** Creates a profile from the saved lists; the source menu is left open for it. */
    private void newProfile(String name) {
        savedLists();
        press(AlertDialog.BUTTON_NEUTRAL);
        type(name);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Yayın kaynağı ekle", dialogTitle());
    }

    private void longClick(String text) {
        View view = findText(screen(), text);
        assertNotNull("No view shows \"" + text + "\"", view);
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        idle();
    }

    private boolean showing(String title) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AlertDialog && latest.isShowing() && title.equals(dialogTitle());
    }

    private String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private java.util.List<String> items() {
        java.util.List<String> texts = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog()).getItems()) {
            texts.add(item.toString());
        }
        return texts;
    }

    private EditText dialogInput() {
        return (EditText) findAll(dialog().getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0);
    }
}
