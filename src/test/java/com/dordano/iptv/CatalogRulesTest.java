package com.dordano.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import app.ui.Channel;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import org.junit.Test;

/**
 * The rules under the catalog: where a bouquet order is kept (per tab and per profile) and which moves it
 * accepts, the favourite key, and how error texts are masked and cut before the user sees them.
 */
public class CatalogRulesTest extends AppTestSupport {
    // Live groups Spor, Haber and a lower-case "belgesel" (sorted without regard to case), and two film groups.
    private static final String LIST = "#EXTM3U\n"
            + "#EXTINF:-1 group-title=\"Spor\",Spor Bir\nhttp://127.0.0.1:9/spor.ts\n"
            + "#EXTINF:-1 group-title=\"Haber\",Haber Gece\nhttp://127.0.0.1:9/haber.ts\n"
            + "#EXTINF:-1 group-title=\"belgesel\",Belgesel Bir\nhttp://127.0.0.1:9/belgesel.ts\n"
            + "#EXTINF:-1 group-title=\"Film A\",Uzay Yolu\nhttp://127.0.0.1:9/uzay.mp4\n"
            + "#EXTINF:-1 group-title=\"Film B\",Deniz Altı\nhttp://127.0.0.1:9/deniz.mp4\n";

    @Test
    public void bouquetOrderIsSavedPerTabAndProfile() throws Exception {
        String list = serve("/liste.m3u", LIST);
        start();
        click("Listeler");
        addList(list);
        SharedPreferences prefs = activity.getSharedPreferences("dordano_ui", 0);
        assertEquals("bouquet_order_v1_Canlı", activity.bouquetOrderKey());
        assertEquals(Arrays.asList("Tümü", "belgesel", "Haber", "Spor"), activity.bouquets);

        // One step up is stored without "Tümü", which always leads on its own.
        MainActivity.moveBouquet(activity, "Spor", -1);
        assertEquals(Arrays.asList("Tümü", "belgesel", "Spor", "Haber"), activity.bouquets);
        assertEquals("[\"belgesel\",\"Spor\",\"Haber\"]", prefs.getString("bouquet_order_v1_Canlı", null));
        // Refused: moving "Tümü", passing it or the end, steps other than one, unknown names.
        MainActivity.moveBouquet(activity, "Tümü", 1);
        MainActivity.moveBouquet(activity, "belgesel", -1);
        MainActivity.moveBouquet(activity, "Haber", 1);
        MainActivity.moveBouquet(activity, "belgesel", 2);
        MainActivity.moveBouquet(activity, "Yok", -1);
        assertEquals(Arrays.asList("Tümü", "belgesel", "Spor", "Haber"), activity.bouquets);

        // The films tab has its own key and order; the live order comes back with its tab.
        click("Filmler");
        assertEquals("bouquet_order_v1_Filmler", activity.bouquetOrderKey());
        assertEquals(Arrays.asList("Tümü", "Film A", "Film B"), activity.bouquets);
        MainActivity.moveBouquet(activity, "Film B", -1);
        assertEquals("[\"Film B\",\"Film A\"]", prefs.getString("bouquet_order_v1_Filmler", null));
        click("Canlı TV");
        assertEquals(Arrays.asList("Tümü", "belgesel", "Spor", "Haber"), activity.bouquets);

        // Saved names that are gone drop out; groups the order lacks follow alphabetically.
        prefs.edit().putString("bouquet_order_v1_Canlı", "[\"Eski\",\"Haber\",\"\",\"Haber\"]").commit();
        activity.rebuildBouquets();
        assertEquals(Arrays.asList("Tümü", "Haber", "belgesel", "Spor"), activity.bouquets);

        // Another profile keeps its own order under "_profile_<id>", apart from the main list's.
        int id = activity.profileManager.createProfile("Ev");
        activity.switchProfile(id);
        click("Listeler");
        addList(list);
        click("Canlı TV");
        assertEquals("bouquet_order_v1_Canlı_profile_" + id, activity.bouquetOrderKey());
        assertEquals(Arrays.asList("Tümü", "belgesel", "Haber", "Spor"), activity.bouquets);
        MainActivity.moveBouquet(activity, "Spor", -1);
        assertEquals("[\"belgesel\",\"Spor\",\"Haber\"]", prefs.getString("bouquet_order_v1_Canlı_profile_" + id, null));
        assertEquals("[\"Eski\",\"Haber\",\"\",\"Haber\"]", prefs.getString("bouquet_order_v1_Canlı", null));

        // No key for a blank tab: lists would share it.
        activity.currentKind = " ";
        assertThrows(IllegalArgumentException.class, activity::bouquetOrderKey);
    }

    @Test
    public void favouriteIsKeyedBySha256OfTheUrl() {
        // A known digest: lower-case hex, two digits a byte (leading zeros kept).
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", MainActivity.sha256Hex("abc"));

        start();
        Channel inOneList = new Channel(1, "Spor Bir", "http://127.0.0.1:9/spor.ts", "Spor", "", "");
        Channel inAnother = new Channel(0, "Spor 1 HD", " http://127.0.0.1:9/spor.ts ", "Ulusal", "", "");
        activity.toggleFavorite(inOneList);
        Set<String> stored = activity.getSharedPreferences("dordano_ui", 0).getStringSet("favorites", null);
        // Only the digest is stored, never the address.
        assertEquals(Collections.singleton(MainActivity.sha256Hex("http://127.0.0.1:9/spor.ts")), stored);
        // The same address in another list is the same favourite: it shows on the tab, and toggling it removes it.
        activity.selectKind("Favoriler");
        assertTrue(activity.matchesKind(inAnother));
        activity.toggleFavorite(inAnother);
        assertTrue(activity.getSharedPreferences("dordano_ui", 0).getStringSet("favorites", null).isEmpty());
        assertFalse(activity.matchesKind(inOneList));
    }

    @Test
    public void describeErrorMasksAddressesAndAccountsAndCutsAt200() {
        assertEquals("Bağlantı kurulamadı: [adres gizlendi] (zaman aşımı)", MainActivity.describeError(new IOException(
                "Bağlantı kurulamadı: http://sunucu.example:8080/get.php?username=ali&password=gizli (zaman aşımı)")));
        assertEquals("Akış [adres gizlendi] ve [adres gizlendi] açılmadı", MainActivity.describeError(new IOException(
                "Akış rtsp://kamera.example/canli ve HTTPS://cdn.example/a.m3u8 açılmadı")));
        // Account values outside an address are masked up to '&', a space or a quote, whatever the case.
        assertEquals("Ret: [hesap bilgisi gizlendi]&tip=m3u [hesap bilgisi gizlendi] \"[hesap bilgisi gizlendi]\" "
                        + "[hesap bilgisi gizlendi] [hesap bilgisi gizlendi]",
                MainActivity.describeError(new Exception("Ret: username=ali&tip=m3u PASSWORD=gizli \"token=abc\" user=x pass=y")));
        // No text gives the general message.
        assertEquals("İşlem tamamlanamadı", MainActivity.describeError(new Exception()));
        assertEquals("İşlem tamamlanamadı", MainActivity.describeError(new Exception("   ")));

        // 200 characters pass whole; longer texts keep 197 and end in "...". The cut follows the masking.
        String exact = repeat('a', 200);
        assertEquals(exact, MainActivity.describeError(new Exception(exact)));
        String cut = MainActivity.describeError(new Exception(repeat('b', 250)));
        assertEquals(repeat('b', 197) + "...", cut);
        String masked = MainActivity.describeError(new Exception(repeat('c', 150) + " http://sunucu.example/" + repeat('d', 80)));
        assertEquals(repeat('c', 150) + " [adres gizlendi]", masked);
    }

    private void addList(String address) {
        click("M3U / URL ile giriş");
        type(address);
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the list", () -> "catalog".equals(activity.currentScreen) && shows("Spor Bir"));
    }

    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
