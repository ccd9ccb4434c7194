package app.ui;

import android.os.SystemClock;
import android.widget.TextView;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.dordano.iptv.MainActivity;

/**
 * The activity's listener on its player. It keeps the play/pause label and the screen-on flag in
 * step with playback, and retries a failed stream at most three times, each time a little later,
 * before it reports the error.
 */
public final class PlayerEventListener implements Player.Listener {
    public final MainActivity activity;

    public PlayerEventListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * isPlaying turns true only once the player is ready, well after playItem updated the label,
     * so the label and the screen-on flag are refreshed here.
     */
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        this.activity.updatePlayPauseLabel();
        this.activity.keepScreenOn();
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        this.activity.updatePlayPauseLabel();
        this.activity.keepScreenOn();
    }

    /**
     * A stream that reaches the ready state counts as working again, so the next failure starts
     * a fresh series of three retries, and the status line drops an earlier error for the text
     * that playItem gives it.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            MainActivity activity = this.activity;
            RetryBackoff backoff = activity.retryBackoff;
            backoff.attemptCount = 0;
            backoff.lastFailureTime = -1L;
            activity.playbackFailed = false;
            TextView status = activity.nowPlayingStatus;
            if (status != null) {
                status.setText("\u015eimdi oynat\u0131l\u0131yor");
            }
        }
    }

    /**
     * Worked example: the first error retries after 1.5 s, the second after 3 s and the third
     * after 4.5 s. The fourth error in a row is shown to the user, and playback stays stopped
     * until the user plays or resumes again.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        MainActivity activity = this.activity;
        RetryBackoff backoff = activity.retryBackoff;
        if (backoff.attemptCount < 3) {
            backoff.attemptCount++;
            backoff.lastFailureTime = SystemClock.elapsedRealtime();
            // Only one retry may be pending; an older one is removed before the new one is posted.
            activity.cancelPendingPlay();
            Runnable retry = new RetryPlayRunnable(activity);
            activity.pendingPlayRunnable = retry;
            activity.handler.postDelayed(retry, 1500L * backoff.attemptCount);
            return;
        }
        activity.playbackFailed = true;
        activity.showMessage("Yay\u0131n a\u00e7\u0131lamad\u0131: " + MainActivity.describeError(error));
    }
}
