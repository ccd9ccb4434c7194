package com.dordano.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import app.data.Playlist;
import app.iptv.playlist.PlaylistUtils;
import app.ui.Channel;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.function.ThrowingRunnable;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules adding a source rests on, through PlaylistUtils and the encrypted store in app.data.Playlist: M3U
 * parsing, the Xtream address and account checks, the Xtream auth answer and what the store writes.
 */
public class PlaylistRulesTest extends AppTestSupport {
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();


    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void m3uParsing() throws Exception {
        // A BOM before the first #EXTINF, quoted commas in double and single quotes, #EXTGRP, an address the app
        // cannot play (which ends the pending #EXTINF) and an address without #EXTINF.
        ArrayList<Channel> channels = parseFile("\uFEFF#EXTINF:-1 tvg-id=\"spor1\" tvg-name=\"Spor, Bir\" group-title=\"Spor\",Spor 1\r\n"
                + "http://127.0.0.1:9/spor1.ts\r\n"
                + "#EXTINF:-1 tvg-name='Haber, Gece' group-title='Haber'\n"
                + "http://127.0.0.1:9/haber.ts\n"
                + "#EXTINF:-1,Film Bir\n"
                + "#EXTGRP:Filmler\n"
                + "http://127.0.0.1:9/film.mp4\n"
                + "#EXTINF:-1 group-title=\"Eski\",Eski Kanal\n"
                + "udp://239.0.0.1:1234\n"
                + "http://127.0.0.1:9/adsiz.ts\n");
        assertEquals(4, channels.size());
        assertChannel(channels.get(0), "Spor 1", "Spor", 1, "http://127.0.0.1:9/spor1.ts");
        assertEquals("spor1", channels.get(0).tvgId);
        // No title after the attributes: the quoted tvg-name, comma and all, names the channel.
        assertChannel(channels.get(1), "Haber, Gece", "Haber", 1, "http://127.0.0.1:9/haber.ts");
        assertChannel(channels.get(2), "Film Bir", "Filmler", 2, "http://127.0.0.1:9/film.mp4");
        assertChannel(channels.get(3), "Kanal 4", "Diğer", 1, "http://127.0.0.1:9/adsiz.ts");

        // An HLS media playlist read as a file is refused instead of listing its segments.
        IOException hls = assertThrows(IOException.class, () -> parseFile(
                "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXTINF:6.0,\nhttp://127.0.0.1:9/parca1.ts\n"));
        assertTrue(hls.getMessage(), hls.getMessage().contains("HLS yayın dosyası"));

        // At most 50,000 entries; one more fails the whole list.
        StringBuilder big = new StringBuilder();
        for (int i = 1; i <= 50000; i++) {
            big.append("http://127.0.0.1:9/").append(i).append(".ts\n");
        }
        assertEquals(50000, parseFile(big.toString()).size());
        IOException cap = assertThrows(IOException.class, () -> parseFile(big + "http://127.0.0.1:9/50001.ts\n"));
        assertTrue(cap.getMessage(), cap.getMessage().contains("50.000"));
    }

    @Test
    public void xtreamAddressUserAndPasswordChecks() {
        // The server keeps only scheme, host, port and path: trailing slashes go, anything that would collide with
        // the appended path and query is refused.
        assertEquals("http://127.0.0.1:8080", PlaylistUtils.normalizeServerUrl("  http://127.0.0.1:8080// "));
        assertEquals("HTTPS://ornek.com/iptv", PlaylistUtils.normalizeServerUrl("HTTPS://ornek.com/iptv/"));
        for (String bad : new String[] {null, "", "ornek.com:8080", "ftp://ornek.com", "http://", "http://ali:gizli@ornek.com",
                "http://ornek.com/?a=1", "http://ornek.com/#x", "http://ornek com"}) {
            assertRefused(bad, () -> PlaylistUtils.normalizeServerUrl(bad));
        }

        // The user is trimmed but its length counts the spaces; the password is taken as typed.
        assertEquals("ali", PlaylistUtils.validateUsername("  ali "));
        assertEquals(256, PlaylistUtils.validateUsername(repeat('u', 256)).length());
        for (String bad : new String[] {"   ", repeat('u', 257), " " + repeat('u', 255) + " "}) {
            assertRefused(bad, () -> PlaylistUtils.validateUsername(bad));
        }
        PlaylistUtils.validatePassword(" ");
        PlaylistUtils.validatePassword(repeat('p', 512));
        for (String bad : new String[] {"", repeat('p', 513)}) {
            assertRefused(bad, () -> PlaylistUtils.validatePassword(bad));
        }

        // API addresses: credentials encoded, only known actions, series_id only with get_series_info and digits.
        assertEquals("http://127.0.0.1:8080/player_api.php?username=ali%20veli&password=a%20b%2Bc%26d%3D&action=get_live_streams",
                PlaylistUtils.buildPlayerApiUrl("http://127.0.0.1:8080/", " ali veli", "a b+c&d=", "get_live_streams", null, null));
        assertEquals("http://127.0.0.1:8080/player_api.php?username=ali&password=p&action=get_series_info&series_id=31",
                PlaylistUtils.buildPlayerApiUrl("http://127.0.0.1:8080", "ali", "p", "get_series_info", "series_id", "31"));
        assertRefused("action", () -> PlaylistUtils.buildPlayerApiUrl("http://127.0.0.1:8080", "ali", "p", "get_account", null, null));
        assertRefused("extra", () -> PlaylistUtils.buildPlayerApiUrl("http://127.0.0.1:8080", "ali", "p", "get_series", "series_id", "31"));
        assertRefused("id", () -> PlaylistUtils.buildPlayerApiUrl("http://127.0.0.1:8080", "ali", "p", "get_series_info", "series_id", "31&a=1"));
        assertRefused("password", () -> PlaylistUtils.buildPlayerApiUrl("http://127.0.0.1:8080", "ali", "", null, null, null));

        // Stream addresses: live is ts or m3u8, films and series keep a known container, ids are plain digits and
        // the password is path-encoded.
        String server = "http://127.0.0.1:8080/";
        assertEquals("http://127.0.0.1:8080/live/ali/p%2Fq/11.m3u8", PlaylistUtils.buildStreamUrl(1, server, "ali", "p/q", "11", "M3U8"));
        assertEquals("http://127.0.0.1:8080/live/ali/p%2Fq/11.ts", PlaylistUtils.buildStreamUrl(1, server, "ali", "p/q", "11", "mp4"));
        assertEquals("http://127.0.0.1:8080/movie/ali/p/21.mkv", PlaylistUtils.buildStreamUrl(2, server, "ali", "p", "21", "MKV"));
        assertEquals("http://127.0.0.1:8080/movie/ali/p/21.mp4", PlaylistUtils.buildStreamUrl(2, server, "ali", "p", "21", "mp4x"));
        assertEquals("http://127.0.0.1:8080/series/ali/p/31.mp4", PlaylistUtils.buildStreamUrl(3, server, "ali", "p", "31", null));
        for (String bad : new String[] {null, "", "1/../2", "-5", "123456789012345"}) {
            assertRefused(bad, () -> PlaylistUtils.buildStreamUrl(2, server, "ali", "p", bad, "mp4"));
        }
        assertRefused("type", () -> PlaylistUtils.buildStreamUrl(0, server, "ali", "p", "11", "ts"));

        // The M3U export address of the compatibility mode.
        assertEquals("http://127.0.0.1:8080/get.php?username=ali&password=a%26b%20c&type=m3u_plus&output=ts",
                PlaylistUtils.buildM3uUrl(server, " ali ", "a&b c"));
    }

    @Test
    public void xtreamAuthAnswer() throws Exception {
        serveXtream();
        String account = PlaylistUtils.buildXtreamLoginJson(url("/"), "ali", "gizli", false);
        api.put("get_live_categories", "[{\"category_id\":\"1\",\"category_name\":\"Haber\"}]");
        api.put("get_live_streams", "[{\"stream_id\":11,\"name\":\"Haber TV\",\"category_id\":\"1\"},"
                + "{\"stream_id\":\"12x\",\"name\":\"Bozuk\",\"category_id\":\"1\"},"
                + "{\"stream_id\":13,\"name\":\"Kategorisiz\",\"category_id\":\"9\"}]");

        // A refused login stops before any category or stream is asked for.
        for (String refused : new String[] {"{\"user_info\":{\"auth\":0,\"status\":\"Active\"}}", "{\"user_info\":{\"auth\":\"0\"}}", "{}"}) {
            api.put("", refused);
            assertRefusedLogin(account, refused);
        }
        assertEquals(0, hits("/player_api.php?username=ali&password=gizli&action="));
        api.put("", "{\"user_info\":{\"auth\":1,\"status\":\"Expired\"}}");
        IOException expired = assertThrows(IOException.class, () -> PlaylistUtils.loadXtreamPlaylist(account));
        assertEquals("Xtream hesabı etkin değil", expired.getMessage());

        // auth 1 (or true) with an active or missing status loads; streams with a bad id are dropped and an unknown
        // category reads "Diğer".
        api.put("", "{\"user_info\":{\"auth\":true}}");
        ArrayList<Channel> channels = PlaylistUtils.loadXtreamPlaylist(account);
        assertEquals(2, channels.size());
        assertChannel(channels.get(0), "Haber TV", "TV • Haber", 1, url("/live/ali/gizli/11.ts"));
        assertChannel(channels.get(1), "Kategorisiz", "TV • Diğer", 1, url("/live/ali/gizli/13.ts"));
    }

    @Test
    public void encryptedStore() throws Exception {
        Playlist store = new Playlist(context, "test_store", "test_store_key");
        SharedPreferences prefs = context.getSharedPreferences("test_store", 0);
        assertEquals("nothing stored reads as empty", "", store.readSource());

        String source = "{\"server\":\"http://127.0.0.1:8080\",\"user\":\"ali\",\"password\":\"gizli\"}";
        store.saveUrl(source, "xtream");
        Map<String, ?> saved = prefs.getAll();
        assertEquals("xtream", saved.get("type"));
        for (Object value : saved.values()) {
            String text = String.valueOf(value);
            assertFalse(text, text.contains("127.0.0.1") || text.contains("ali") || text.contains("gizli"));
        }
        assertEquals(source, store.readSource());
        // Each save takes a fresh IV, so the same source never gives the same stored bytes.
        String firstData = prefs.getString("data", "");
        store.saveUrl(source, "xtream");
        assertNotEquals(firstData, prefs.getString("data", ""));
        assertNotEquals(saved.get("iv"), prefs.getString("iv", ""));
        assertEquals(source, store.readSource());

        // Damaged data fails GCM's check instead of reading as something else.
        String data = prefs.getString("data", "");
        prefs.edit().putString("data", (data.charAt(0) == 'A' ? "B" : "A") + data.substring(1)).commit();
        assertThrows(Exception.class, store::readSource);

        // A key that is gone (the device's keystore was reset) is an error, not an empty source.
        store.saveUrl(source, "xtream");
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        keyStore.deleteEntry("test_store_key");
        assertThrows(Exception.class, store::readSource);
    }

    private ArrayList<Channel> parseFile(String text) throws Exception {
        File file = temp.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return PlaylistUtils.loadM3uPlaylist(context, "file", Uri.fromFile(file).toString());
    }

    private static void assertChannel(Channel channel, String name, String group, int type, String url) {
        assertEquals(name, channel.name);
        assertEquals(name, group, channel.group);
        assertEquals(name, type, channel.type);
        assertEquals(name, url, channel.url);
    }

    private static void assertRefused(String what, ThrowingRunnable call) {
        assertThrows(String.valueOf(what), IllegalArgumentException.class, call);
    }

    private static void assertRefusedLogin(String account, String answer) {
        IOException refused = assertThrows(answer, IOException.class, () -> PlaylistUtils.loadXtreamPlaylist(account));
        assertEquals("Xtream hesabı doğrulanamadı", refused.getMessage());
    }

    private static String repeat(char c, int count) {
        return new String(new char[count]).replace('\0', c);
    }
}
