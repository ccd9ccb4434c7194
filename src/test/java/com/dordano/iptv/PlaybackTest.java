package com.dordano.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.media3.common.Player;
import app.ui.PlaybackProgressBar;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Playing items from a list served on 127.0.0.1: the mini player, fullscreen and its controls, zapping, resume, touch
 * gestures and the watch position, each driven as a user would.
 */
// A common phone size, tall enough for the test list to fit on screen.
@Config(qualifiers = "w360dp-h800dp")
public class PlaybackTest extends AppTestSupport {
    // Three live channels in two bouquets and a film (its group makes it one); %s is the server.
    static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 group-title=\"Haber\",Kanal A\n%s/live/a.ts\n"
            + "#EXTINF:-1 group-title=\"Haber\",Kanal B\n%s/live/b.ts\n"
            + "#EXTINF:-1 group-title=\"Spor\",Kanal C\n%s/live/c.ts\n"
            + "#EXTINF:-1 group-title=\"Filmler\",Film Bir\n%s/movie/film1.ts\n";

    @Test
    public void playPauseAndClose() throws Exception {
        loadList(this);
        click("Kanal A");
        playUntil("the stream", () -> hits("/live/a.ts") > 0 && activity.player.isPlaying());
        assertTrue(activity.miniPlayer.isShown());
        assertEquals("Kanal A", activity.nowPlayingTitle.getText().toString());
        assertEquals(url("/live/a.ts"), activity.player.getCurrentMediaItem().localConfiguration.uri.toString());

        click("\u2161");
        assertFalse("Ⅱ pauses", activity.player.getPlayWhenReady());
        playUntil("the ▶ label", () -> "\u25b6".contentEquals(activity.playPauseButton.getText()));
        click("\u25b6");
        assertTrue("▶ plays again", activity.player.getPlayWhenReady());

        click("\u00d7");
        assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
        assertFalse("× hides the mini player", activity.miniPlayer.isShown());
        controller.pause().stop().destroy();
        assertTrue("onDestroy releases the player", activity.player.isReleased());
    }

    @Test
    public void fullscreenControlsSeekBarAndBack() throws Exception {
        loadList(this);
        click("Kanal A");
        playUntil("the channel", () -> activity.player.isPlaying());
        click("\u26f6");
        View fullscreen = screen().findViewWithTag("fullscreen");
        assertTrue(fullscreen.isShown());
        assertEquals(fullscreen, activity.playerView.getParent());
        assertFalse("the catalog is hidden", shows("Kanal B"));
        // A live channel starts without the bar; the centre key shows it.
        assertFalse(shows("Kanal \u25b6"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        for (String control : new String[] {"\u25c0 Kanal", "Kanal \u25b6", "\u25b6 / \u275a\u275a", "\u2699",
                "\u26f6 Çıkış"}) {
            assertTrue(control, shows(control));
        }
        assertFalse("live channels do not seek", progressBar().seekBar.isEnabled());
        click("\u25b6 / \u275a\u275a");
        assertFalse(activity.player.getPlayWhenReady());
        click("\u2699");
        assertEquals("DORDANO IPTV • Ayarlar", dialogTitle());
        dialog().dismiss();
        click("\u26f6 Çıkış");
        assertNull(screen().findViewWithTag("fullscreen"));
        assertTrue(activity.miniPlayer.isShown());

        // A film shows its controls at once, with the seek bar and its length, but no channel buttons.
        click("Filmler");
        click("Film Bir");
        press(AlertDialog.BUTTON_POSITIVE);
        playUntil("the film", () -> activity.player.isPlaying());
        click("\u26f6");
        PlaybackProgressBar bar = progressBar();
        playUntil("the film's length", () -> "01:00".contentEquals(bar.durationLabel.getText()));
        assertTrue(bar.isShown());
        assertTrue(bar.seekBar.isEnabled());
        assertTrue(bar.positionLabel.getText().toString().matches("00:\\d\\d"));
        assertFalse(shows("Kanal \u25b6"));
        // Dragging the seek bar to its middle seeks the film to half its length.
        SeekBar seek = bar.seekBar;
        SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(5000);
        drag.onProgressChanged(seek, 5000, true);
        drag.onStopTrackingTouch(seek);
        assertEquals(30000, activity.player.getCurrentPosition(), 1000);
        // Once the bar hides, right and left seek the film forward and back.
        playUntil("the bar to hide", () -> !activity.controlsBar.isShown());
        long start = activity.player.getCurrentPosition();
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        long forward = activity.player.getCurrentPosition();
        assertTrue("→ seeks forward", forward >= start + 10000);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue("← seeks back", activity.player.getCurrentPosition() <= forward - 4000);
        // Up and down zap live channels only; the film keeps playing.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Film Bir", activity.nowPlayingTitle.getText().toString());
        // Back leaves fullscreen only; the catalog stays.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertNull(screen().findViewWithTag("fullscreen"));
        assertTrue(shows("Film Bir") && shows("Canlı TV"));
    }

    @Test
    public void zapWithKeysButtonsAndNumbersOnTv() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.software.leanback", true);
        loadList(this);
        click("Kanal A");
        key(KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertPlaying(this, "Kanal B", "/live/b.ts");
        key(KeyEvent.KEYCODE_CHANNEL_UP);
        assertPlaying(this, "Kanal A", "/live/a.ts");

        // Digits tune the n-th live channel 1.8 s after the last one.
        key(KeyEvent.KEYCODE_3);
        idleFor(1799);
        assertEquals("Kanal A", activity.nowPlayingTitle.getText().toString());
        idleFor(1);
        assertPlaying(this, "Kanal C", "/live/c.ts");

        // In fullscreen the bar's buttons zap; past the last live channel comes the first (the film is skipped).
        click("\u26f6");
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        click("Kanal \u25b6");
        assertPlaying(this, "Kanal A", "/live/a.ts");
        click("\u25c0 Kanal");
        assertPlaying(this, "Kanal C", "/live/c.ts");
    }

    @Test
    public void recentTabAndResume() throws Exception {
        loadList(this);
        click("Filmler");
        click("Film Bir");
        assertEquals("\u25b6 Oynat", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        playUntil("the film", () -> activity.player.isPlaying());
        // The user watched up to 20 s.
        activity.player.seekTo(20000);
        playUntil("the seek", () -> activity.player.isPlaying() && activity.player.getCurrentPosition() >= 20000);
        click("\u00d7");

        // The history outlives the activity.
        restart();
        click("Canlı TV");
        waitUntil("the channels", () -> shows("Kanal A"));
        click("\u22ee");
        chooseItem("Son izlenenler");
        assertTrue(shows("Film Bir"));
        assertFalse("only watched items are listed", shows("Kanal A"));
        click("Film Bir");
        assertEquals("\u25b6 Devam et", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        playUntil("the film", () -> activity.player.isPlaying());
        long position = activity.player.getCurrentPosition();
        assertTrue("resumed at " + position, position >= 20000 && position < 25000);
    }

    @Test
    public void touchGesturesInFullscreen() throws Exception {
        loadList(this);
        click("Kanal A");
        playUntil("the channel", () -> activity.player.isPlaying());
        View player = activity.playerView;
        // A double tap on the mini player's picture enters fullscreen.
        doubleTap(player);
        assertTrue(screen().findViewWithTag("fullscreen") != null);
        playUntil("the fullscreen layout", () -> player.getHeight() > 400);

        // A tap shows the controls, another hides them (after the double-tap wait).
        tap(player);
        assertTrue(activity.controlsBar.isShown());
        tap(player);
        assertFalse(activity.controlsBar.isShown());

        // Swiping up on the left brightens the window, on the right raises the volume; the overlay shows the level.
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", 51);
        swipeUp(player, 0.1f);
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        assertTrue("brightness " + brightness, brightness > 0.4f);
        assertTrue(activity.levelOverlay.isShown());
        assertTrue(activity.levelLabel.getText().toString().startsWith("\u2600 Parlaklık"));
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        swipeUp(player, 0.9f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 3);
        assertTrue(activity.levelLabel.getText().toString().startsWith("\uD83D\uDD0A Ses"));

        // A double tap leaves fullscreen, and the brightness goes back to the window's own.
        doubleTap(player);
        assertNull(screen().findViewWithTag("fullscreen"));
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void positionSavedEvery10sAndOnStopPausesAndStartResumes() throws Exception {
        loadList(this);
        click("Filmler");
        click("Film Bir");
        press(AlertDialog.BUTTON_POSITIVE);
        playUntil("the film", () -> activity.player.isPlaying());
        String film = url("/movie/film1.ts");
        // While the film plays, the position is saved every 10 s (once it is past 15 s).
        for (int i = 0; i < 250; i++) {
            idleFor(100);
            Thread.sleep(2);
        }
        long periodic = activity.watchHistory.position(film);
        assertTrue("saved " + periodic, periodic >= 15000 && activity.player.getCurrentPosition() - periodic >= 4000);

        controller.pause().stop();
        assertFalse("stop pauses", activity.player.getPlayWhenReady());
        assertEquals(activity.player.getCurrentPosition(), activity.watchHistory.position(film), 100);
        controller.start().resume();
        idle();
        assertTrue("start resumes", activity.player.getPlayWhenReady());
    }

    private PlaybackProgressBar progressBar() {
        return (PlaybackProgressBar) findAll(screen(), PlaybackProgressBar.class, new ArrayList<>()).get(0);
    }

    private void key(int code) {
        key(activity, code);
    }

    /** A key pressed and released on the activity's window, as the remote or keyboard sends it. */
    static void key(MainActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // Middle of the picture, outside the swipe zones; the second tap lands 100 ms after the first.
    private void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        for (long at : new long[] {t, t + 100}) {
            touch(view, at, MotionEvent.ACTION_DOWN, x, 10);
            touch(view, at + 50, MotionEvent.ACTION_UP, x, 10);
        }
        idle();
    }

    private void tap(View view) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, 10);
        touch(view, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, 10);
        idleFor(400);
    }

    // A quarter of the picture's height upwards at the given share of its width.
    private void swipeUp(View view, float across) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * across;
        float y = view.getHeight() * 0.6f;
        touch(view, t, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 5; step++) {
            touch(view, t + step * 20, MotionEvent.ACTION_MOVE, x, y - view.getHeight() * 0.05f * step);
        }
        touch(view, t + 120, MotionEvent.ACTION_UP, x, y - view.getHeight() * 0.25f);
        idle();
    }

    /** Serves the list and its streams, starts the app and adds the list by its address as a user would. */
    static void loadList(AppTestSupport test) throws Exception {
        byte[] film = ts(60);
        for (String stream : new String[] {"/live/a.ts", "/live/b.ts", "/live/c.ts", "/movie/film1.ts"}) {
            test.serve(stream, 200, film);
        }
        String list = test.serve("/list.m3u", M3U.replace("%s", test.url("")));
        test.start();
        test.click("Listeler");
        test.click("M3U / URL ile giriş");
        test.type(list);
        test.press(AlertDialog.BUTTON_POSITIVE);
        test.waitUntil("the channels", () -> test.shows("Kanal A"));
    }

    /** The mini player names the channel and the player asked the server for its stream. */
    static void assertPlaying(AppTestSupport test, String name, String path) {
        assertEquals(name, test.activity.nowPlayingTitle.getText().toString());
        assertEquals(test.url(path), test.activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        playUntil("the request for " + path, () -> test.hits(path) > 0);
    }

    /**
     * Runs the main looper with its clock moving in 10 ms steps: the player's own thread waits on that clock, and
     * the playback position follows it.
     */
    static void playUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A small MPEG-TS file: PAT, a PMT without streams, null packets, and PCRs at 0 s and at the given second so
     * the player knows its length and can seek.
     */
    static byte[] ts(int seconds) {
        byte[] out = new byte[188 * 8];
        Arrays.fill(out, (byte) 0xFF);
        section(out, 0, 0, new byte[] {0x00, (byte) 0xB0, 0, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01,
                (byte) 0xF0, 0x00});
        section(out, 1, 0x1000, new byte[] {0x02, (byte) 0xB0, 0, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, (byte) 0xE1,
                0x00, (byte) 0xF0, 0x00});
        for (int i = 3; i < 7; i++) {
            header(out, i, 0x1FFF, 0x10);
        }
        pcr(out, 2, 0);
        pcr(out, 7, 90000L * seconds);
        return out;
    }

    private static void header(byte[] out, int packet, int pid, int flags) {
        int at = packet * 188;
        out[at] = 0x47;
        out[at + 1] = (byte) (pid >> 8);
        out[at + 2] = (byte) pid;
        out[at + 3] = (byte) flags;
    }

    // A PSI section in its own packet: pointer field, the section with its length, and its CRC-32/MPEG-2.
    private static void section(byte[] out, int packet, int pid, byte[] section) {
        header(out, packet, pid, 0x10);
        out[packet * 188 + 1] |= 0x40;
        int at = packet * 188 + 5;
        out[at - 1] = 0;
        section[2] = (byte) (section.length + 1);
        System.arraycopy(section, 0, out, at, section.length);
        int crc = 0xFFFFFFFF;
        for (byte b : section) {
            crc ^= (b & 0xFF) << 24;
            for (int k = 0; k < 8; k++) {
                crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        for (int k = 0; k < 4; k++) {
            out[at + section.length + k] = (byte) (crc >> (24 - 8 * k));
        }
    }

    // An adaptation-field-only packet on PID 0x100 that carries a PCR (90 kHz base).
    private static void pcr(byte[] out, int packet, long base) {
        header(out, packet, 0x100, 0x20);
        int at = packet * 188 + 4;
        out[at] = (byte) 183;
        out[at + 1] = 0x10;
        for (int k = 0; k < 4; k++) {
            out[at + 2 + k] = (byte) (base >> (25 - 8 * k));
        }
        out[at + 6] = (byte) (((base & 1) << 7) | 0x7E);
    }
}
