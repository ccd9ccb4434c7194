package com.dordano.iptv;

import static com.dordano.iptv.PlaybackTest.assertPlaying;
import static com.dordano.iptv.PlaybackTest.idleFor;
import static com.dordano.iptv.PlaybackTest.key;
import static com.dordano.iptv.PlaybackTest.loadList;
import static com.dordano.iptv.PlaybackTest.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import app.iptv.playlist.PlaylistUtils;
import app.ui.Channel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The rules playback rests on: the player's retry limit, channel-number entry with its timeout, and zapping at a
 * bouquet's edge.
 */
@Config(qualifiers = "w360dp-h800dp")
public class PlaybackRulesTest extends AppTestSupport {
    // Made-up lists for the static helpers: live channels in two bouquets, a film among them and a channel
    // without an address, which neither numbering nor zapping may count.
    private static final Channel A = new Channel(1, "A", "http://127.0.0.1/a", "Haber", "", "");
    private static final Channel FILM = new Channel(2, "Film", "http://127.0.0.1/f", "Haber", "", "");
    private static final Channel B = new Channel(1, "B", "http://127.0.0.1/b", "Haber", "", "");
    private static final Channel C = new Channel(1, "C", "http://127.0.0.1/c", "Spor", "", "");
    private static final Channel NO_URL = new Channel(1, "Boş", "", "Haber", "", "");
    private static final ArrayList<Channel> LIST = new ArrayList<>(Arrays.asList(A, FILM, B, C, NO_URL));

    @Test
    public void failedStreamIsRetriedThreeTimesWithGrowingDelaysThenReported() throws Exception {
        // The address answers with a web page instead of a stream, so every attempt fails on its one request.
        String stream = serve("/live/bozuk.ts", 200, "<html>Bakımda</html>".getBytes(StandardCharsets.UTF_8));
        start();
        click("Listeler");
        click("Tek yayın aç");
        type(stream);
        press(AlertDialog.BUTTON_POSITIVE);
        for (int attempt = 1; attempt <= 3; attempt++) {
            int failures = attempt;
            playUntil("failure " + attempt, () -> activity.retryBackoff.attemptCount == failures);
            assertEquals(attempt, hits("/live/bozuk.ts"));
            // Attempt n is retried 1.5 s × n after its failure, not sooner.
            idleFor(1500L * attempt - 20);
            assertNotNull("retry " + attempt + " waits", activity.pendingPlayRunnable);
            playUntil("retry " + attempt, () -> hits("/live/bozuk.ts") == failures + 1);
        }
        playUntil("the report", () -> activity.nowPlayingStatus.getText().toString().startsWith("Yayın açılamadı"));
        // No fourth retry follows.
        for (int i = 0; i < 100; i++) {
            idleFor(100);
        }
        assertEquals(4, hits("/live/bozuk.ts"));
        assertNull(activity.pendingPlayRunnable);

        click("Ayarlar");
        chooseItem("Yayın durumu");
        String status = Shadows.shadowOf(dialog()).getMessage().toString();
        assertTrue(status, status.contains("Yeniden deneme: 3/3"));
        press(AlertDialog.BUTTON_POSITIVE);

        // Once the stream is good again, ▶ plays it and the status line drops the error.
        serve("/live/bozuk.ts", 200, PlaybackTest.ts(60));
        click("\u25b6");
        playUntil("the stream", () -> activity.player.isPlaying());
        assertEquals("Şimdi oynatılıyor", activity.nowPlayingStatus.getText().toString());
    }

    @Test
    public void channelNumberEntryAccumulatesDigitsAndTunesWithinTheBouquet() throws Exception {
        // Numbering counts live channels with an address, per bouquet, from 1.
        assertSame(A, PlaylistUtils.getChannelAtPosition(LIST, "", 1));
        assertSame(B, PlaylistUtils.getChannelAtPosition(LIST, "", 2));
        assertSame(C, PlaylistUtils.getChannelAtPosition(LIST, "Spor", 1));
        assertSame(B, PlaylistUtils.getChannelAtPosition(LIST, " Haber ", 2));
        assertNull(PlaylistUtils.getChannelAtPosition(LIST, "Haber", 3));
        assertNull(PlaylistUtils.getChannelAtPosition(LIST, "", 0));
        assertNull(PlaylistUtils.getChannelAtPosition(LIST, "", -1));

        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.software.leanback", true);
        loadList(this);
        click("Kanal A");
        playUntil("the channel", () -> activity.player.isPlaying());
        // Quick digits make one number; an unknown number says so and changes nothing.
        key(activity, KeyEvent.KEYCODE_1);
        idleFor(1000);
        key(activity, KeyEvent.KEYCODE_2);
        assertEquals("Kanal no: 12  •  1,8 sn içinde kanal açılacak", activity.nowPlayingStatus.getText().toString());
        idleFor(1800);
        assertEquals("Bu numarada erişilebilir bir canlı kanal yok: 12", activity.nowPlayingStatus.getText().toString());
        assertEquals("Kanal A", activity.nowPlayingTitle.getText().toString());
        assertEquals(url("/live/a.ts"), activity.player.getCurrentMediaItem().localConfiguration.uri.toString());

        // At most five digits: a sixth starts a new number.
        for (int code : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_2}) {
            key(activity, code);
        }
        idleFor(1800);
        assertPlaying(this, "Kanal B", "/live/b.ts");

        // In a bouquet the number counts there; a number past its end counts over all live channels.
        chooseBouquet("Spor");
        key(activity, KeyEvent.KEYCODE_1);
        idleFor(1800);
        assertPlaying(this, "Kanal C", "/live/c.ts");
        key(activity, KeyEvent.KEYCODE_2);
        idleFor(1800);
        assertPlaying(this, "Kanal B", "/live/b.ts");
    }

    @Test
    public void zappingWrapsInsideTheBouquetOverLiveChannelsOnly() throws Exception {
        assertSame(B, PlaylistUtils.findAdjacentChannel(LIST, A.url, "Haber", 1));
        assertSame(A, PlaylistUtils.findAdjacentChannel(LIST, B.url, "Haber", 1));
        assertSame(B, PlaylistUtils.findAdjacentChannel(LIST, A.url, "Haber", -1));
        assertSame(A, PlaylistUtils.findAdjacentChannel(LIST, C.url, "", 1));
        assertSame(C, PlaylistUtils.findAdjacentChannel(LIST, A.url, " ", -1));
        // A channel outside the bouquet enters it at its first (forward) or last (backward) channel.
        assertSame(A, PlaylistUtils.findAdjacentChannel(LIST, C.url, "Haber", 1));
        assertSame(B, PlaylistUtils.findAdjacentChannel(LIST, FILM.url, "Haber", -1));
        assertNull(PlaylistUtils.findAdjacentChannel(LIST, A.url, "Haber", 0));
        assertNull(PlaylistUtils.findAdjacentChannel(LIST, A.url, "Filmler", 1));
        assertNull(PlaylistUtils.findAdjacentChannel(new ArrayList<>(), A.url, "", 1));

        // The app zaps within the bouquet the user chose: after the last "Haber" channel comes its first.
        loadList(this);
        chooseBouquet("Haber");
        click("Kanal B");
        key(activity, KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertPlaying(this, "Kanal A", "/live/a.ts");
        key(activity, KeyEvent.KEYCODE_CHANNEL_UP);
        assertPlaying(this, "Kanal B", "/live/b.ts");
    }

    // Picks a bouquet in the catalog's bouquet dialog.
    private void chooseBouquet(String name) {
        click("Buketler");
        View row = findText(dialog().getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }
}
