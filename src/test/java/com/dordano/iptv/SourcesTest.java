package com.dordano.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.media3.common.MediaItem;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start screen and every way of adding a source (M3U address, M3U file, Xtream account and its M3U export, a single
 * stream), each driven from MainActivity as a user would, plus the stored list after a restart.
 */
// A common phone size, tall enough for the test lists to fit on screen.
@Config(qualifiers = "w360dp-h800dp")
public class SourcesTest extends AppTestSupport {
    // Groups become bouquets; the first name holds a quoted comma, the third takes its group from #EXTGRP and the
    // last address has no #EXTINF at all.
    private static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-id=\"spor1\" tvg-name=\"Spor, Bir\" group-title=\"Spor\",Spor Bir\n"
            + "http://127.0.0.1:9/spor1.ts\n"
            + "#EXTINF:-1 tvg-name=\"Haber, Gece\" group-title=\"Haber\"\n"
            + "http://127.0.0.1:9/haber.ts\n"
            + "#EXTINF:-1,Belgesel Bir\n"
            + "#EXTGRP:Belgesel\n"
            + "http://127.0.0.1:9/belgesel.ts\n"
            + "http://127.0.0.1:9/adsiz.ts\n";
    private static final String[] M3U_NAMES = {"Spor Bir", "Haber, Gece", "Belgesel Bir", "Kanal 4"};

    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();


    @Test
    public void startShowsHomeAndTvFocusesLiveTile() {
        start();
        for (String text : new String[] {"DORDANO IPTV", "Listeler", "Ayarlar", "Canlı TV", "Filmler", "Diziler",
                "Yayın rehberi", "Favoriler"}) {
            assertTrue(text, shows(text));
        }
        // With no source stored the first start tells the user where to begin.
        assertTrue(toast(), toast().startsWith("Başlamak için Liste Ekle"));

        // A TV box: the D-pad must start on the first tile.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.software.leanback", true);
        restart();
        assertTrue("the live tile has no focus", findText(screen(), "Canlı TV").isFocused());
    }

    @Test
    public void m3uAddressBecomesBouquetsAndChannels() throws Exception {
        String list = serve("/liste.m3u", M3U);
        start();
        click("Listeler");
        click("M3U / URL ile giriş");
        assertEquals("M3U liste adresi", dialogTitle());
        type(list);
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the list", () -> toast().startsWith("Liste yüklendi"));
        assertEquals("Liste yüklendi: 4 kayıt", toast());
        // The catalog opens on the live tab with every channel, named as the list says.
        for (String name : M3U_NAMES) {
            assertTrue(name, shows(name));
        }
        // The address comes back from its encrypted store when the app starts again.
        restart();
        click("Canlı TV");
        waitUntil("the list after restart", () -> shows(M3U_NAMES[0]));
        // The groups are the bouquets: "Tümü" first, then the groups alphabetically.
        click("Buketler");
        assertEquals("Kategori seçin (5)", dialogTitle());
        View bouquets = dialog().getWindow().getDecorView();
        for (String group : new String[] {"Tümü", "Belgesel", "Diğer", "Haber", "Spor"}) {
            assertNotNull(group, findText(bouquets, group));
        }
    }

    @Test
    public void m3uAddressErrorsAreReported() throws Exception {
        // An HLS media playlist is a stream, not a channel list.
        String hls = serve("/canli.m3u8", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXTINF:6.0,\nparca1.ts\n");
        start();
        click("Listeler");

        addM3uAddress("ftp://127.0.0.1/liste.m3u");
        assertEquals("Geçerli bir HTTP/HTTPS adresi girin", toast());

        addM3uAddress(url("/yok.m3u"));
        waitUntil("the 404 report", () -> toast().startsWith("Liste yüklenemedi"));
        assertEquals("Liste yüklenemedi: HTTP hata kodu: 404", toast());
        assertTrue("a failed load leaves the sources screen", shows("M3U / URL ile giriş"));

        addM3uAddress(hls);
        waitUntil("the HLS address", () -> toast().startsWith("Liste yüklendi"));
        assertEquals("Liste yüklendi: 1 kayıt", toast());
        assertTrue(shows("Canlı yayın"));
        assertFalse("segments are no channels", shows("parca1"));
    }

    @Test
    public void m3uFileFromPickerLoads() throws Exception {
        start();
        click("Listeler");
        click("Cihazdan dosya yükle");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker started", picker);
        assertEquals(120, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());

        File file = temp.newFile("liste.m3u");
        Files.write(file.toPath(), M3U.getBytes(StandardCharsets.UTF_8));
        activity.onActivityResult(120, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil("the file list", () -> toast().startsWith("Liste yüklendi"));
        assertEquals("Liste yüklendi: 4 kayıt", toast());
        for (String name : M3U_NAMES) {
            assertTrue(name, shows(name));
        }
        // The file is read again from its stored address when the app starts again.
        restart();
        click("Canlı TV");
        waitUntil("the file list after restart", () -> shows(M3U_NAMES[0]));
    }

    @Test
    public void xtreamAccountLoadsLiveFilmsSeriesAndSurvivesRestart() throws Exception {
        serveXtream();
        api.put("", "{\"user_info\":{\"auth\":1,\"status\":\"Active\"},\"server_info\":{}}");
        api.put("get_live_categories", "[{\"category_id\":\"1\",\"category_name\":\"Haber\"}]");
        api.put("get_live_streams", "[{\"stream_id\":11,\"name\":\"Haber TV\",\"category_id\":\"1\",\"epg_channel_id\":\"haber.tv\"}]");
        api.put("get_vod_categories", "[{\"category_id\":\"2\",\"category_name\":\"Aksiyon\"}]");
        api.put("get_vod_streams", "[{\"stream_id\":21,\"name\":\"Film Bir\",\"category_id\":\"2\",\"container_extension\":\"mkv\"}]");
        api.put("get_series_categories", "[{\"category_id\":\"3\",\"category_name\":\"Dram\"}]");
        api.put("get_series", "[{\"series_id\":31,\"name\":\"Dizi Bir\",\"category_id\":\"3\"}]");
        start();
        click("Listeler");
        click("XTREAM API ile giriş");
        assertEquals("Xtream hesabıyla bağlan", dialogTitle());
        type(url(""), "ali", "gizli şifre");
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the account", () -> toast().startsWith("Liste yüklendi"));
        assertEquals("Liste yüklendi: 3 kayıt", toast());
        assertTrue(hits("/player_api.php?username=ali&password=gizli%20%C5%9Fifre&action=get_series") > 0);
        assertTrue(shows("Haber TV"));
        click("Filmler");
        assertTrue(shows("Film Bir"));
        click("Diziler");
        assertTrue(shows("Dizi Bir"));

        // The account is stored encrypted: neither the server nor the password is readable in the file.
        Map<String, ?> stored = activity.getSharedPreferences("private_playlist", 0).getAll();
        assertEquals("xtream", stored.get("type"));
        for (Object value : stored.values()) {
            assertFalse(String.valueOf(value), String.valueOf(value).contains("127.0.0.1")
                    || String.valueOf(value).contains("gizli"));
        }
        // A new start reads it back and loads the same account.
        restart();
        click("Canlı TV");
        waitUntil("the stored account", () -> shows("Haber TV"));
    }

    @Test
    public void xtreamM3uModeLoadsTheExport() throws Exception {
        serve("/get.php", M3U);
        start();
        // The source menu comes with a new list profile.
        click("Listeler");
        click("Kayıtlı listeler ve profiller");
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Yeni liste profili", dialogTitle());
        type("Ev");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Yayın kaynağı ekle", dialogTitle());
        chooseItem("Xtream M3U uyumluluk modu");
        assertEquals("Xtream M3U uyumluluk modu", dialogTitle());
        type(url("/"), "ali", "gizli");
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the export", () -> toast().startsWith("Liste yüklendi"));
        assertEquals("Liste yüklendi: 4 kayıt", toast());
        assertTrue(requests.contains("/get.php?username=ali&password=gizli&type=m3u_plus&output=ts"));
        for (String name : M3U_NAMES) {
            assertTrue(name, shows(name));
        }
    }

    @Test
    public void singleStreamPlaysTypedAddress() throws Exception {
        String stream = serve("/tek.ts", 200, new byte[] {0x47, 0x40, 0x00, 0x10, 0x00});
        start();
        click("Listeler");
        click("Tek yayın aç");
        assertEquals("Tek yayın oynat", dialogTitle());
        type(stream);
        press(AlertDialog.BUTTON_POSITIVE);
        MediaItem playing = activity.player.getCurrentMediaItem();
        assertNotNull("the player was given nothing", playing);
        assertEquals(stream, playing.localConfiguration.uri.toString());
        // The mini player names it, and the player fetches exactly that address.
        assertTrue(activity.miniPlayer.isShown());
        assertEquals("Tek yayın", activity.nowPlayingTitle.getText().toString());
        waitUntil("the stream request", () -> hits("/tek.ts") > 0);
    }

    private void addM3uAddress(String address) {
        click("M3U / URL ile giriş");
        type(address);
        press(AlertDialog.BUTTON_POSITIVE);
    }
}
