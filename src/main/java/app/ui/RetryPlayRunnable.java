package app.ui;

import com.dordano.iptv.MainActivity;

/**
 * One delayed retry after a player error, posted by PlayerEventListener as the activity's
 * pendingPlayRunnable.
 */
public final class RetryPlayRunnable implements Runnable {
    public final MainActivity activity;

    public RetryPlayRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The field is cleared first: the retry is no longer pending, so a later cancelPendingPlay
        // has nothing to remove.
        this.activity.pendingPlayRunnable = null;
        // resumePlayback prepares the player again, since an error leaves it idle, and sends live
        // items back to the live edge.
        this.activity.resumePlayback();
    }
}
