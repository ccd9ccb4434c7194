/*
 * Runs one of two self-repeating jobs on activity.handler, chosen by kind. Kind 0 waits for the
 * sleep-timer deadline and then pauses playback. Any other kind saves the watch position every 10
 * seconds. Each run reposts the same instance until its stop condition holds.
 */
package app.ui;

import android.os.SystemClock;

import com.dordano.iptv.MainActivity;

public final class SleepTickRunnable implements Runnable {
    /**
     * 0 selects the sleep timer, and every other value the periodic position save.
     */
    public final int kind;
    public final MainActivity activity;

    public SleepTickRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Sleep timer: wait until the deadline, then pause playback
                    long deadline = activity.resumeDeadline;
                    // A deadline of 0 or less ends the chain without reposting.
                    if (deadline > 0L) {
                        long remaining = deadline - SystemClock.elapsedRealtime();
                        if (remaining > 0L) {
                            // Reposting for exactly the remaining time lands the next run at or
                            // after the deadline. For example, with 90000 ms left it waits 90000
                            // ms once, and an early run simply waits again.
                            activity.handler.postDelayed(this, remaining);
                        } else {
                            // Zeroing the deadline ends the chain and makes the sleep-timer dialog
                            // show its off state.
                            activity.resumeDeadline = 0L;
                            activity.resumeOnStart = false;
                            activity.cancelPendingPlay();
                            androidx.media3.common.Player player = activity.player;
                            if (player != null) {
                                player.pause();
                            }
                            activity.showMessage("Uyku zamanlay\u0131c\u0131s\u0131 doldu; oynatma duraklat\u0131ld\u0131.");
                        }
                    }
                    return;
                }
            default:
                {
                    // Saves the watch position every 10 seconds while a player exists
                    activity.saveWatchPosition();
                    // Once the player is null, the chain stops, and a new post is needed to resume
                    // saving.
                    if (activity.player != null) {
                        activity.handler.postDelayed(this, 10000L);
                    }
                    return;
                }
        }
    }
}
