package app.ui;

import android.os.Handler;

import com.dordano.iptv.MainActivity;

import app.data.Playlist;
import app.iptv.playlist.PlaylistUtils;

/**
 * Two jobs chosen by mode. Mode 0 fetches a series' episodes off the UI thread, and mode 1 reports
 * a failed fetch on the UI thread.
 */
public final class SeriesLoadRunnable implements Runnable {
    public final MainActivity activity;
    public final Playlist data;
    public final Object payload;
    public final int requestId;
    public final int mode;

    /**
     * Failure report, mode 1. The payload is the exception.
     */
    public SeriesLoadRunnable(MainActivity mainActivity, int i, Playlist playlist, Exception exc) {
        this.mode = 1;
        this.activity = mainActivity;
        this.requestId = i;
        this.data = playlist;
        this.payload = exc;
    }

    /**
     * Fetch job, mode 0. The payload is the channel whose url is passed to loadSeriesEpisodes.
     */
    public SeriesLoadRunnable(MainActivity mainActivity, Playlist playlist, Channel channel, int i) {
        this.mode = 0;
        this.activity = mainActivity;
        this.data = playlist;
        this.payload = channel;
        this.requestId = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Background load of the episodes; the result is posted to the UI thread.
                Playlist playlist = this.data;
                Channel channel = (Channel) this.payload;
                int i = this.requestId;
                MainActivity mainActivity = this.activity;
                Handler handler = mainActivity.handler;
                try {
                    handler.post(new TaskRunnable(mainActivity, i, playlist, channel, PlaylistUtils.loadSeriesEpisodes(playlist.readSource(), channel.url)));
                    return;
                } catch (Exception e) {
                    // Any exception comes back to the UI thread as a mode-1 instance carrying the
                    // same request id and profile.
                    handler.post(new SeriesLoadRunnable(mainActivity, i, playlist, e));
                    return;
                }
            default:
                // Report the failure only if the request is still the current one.
                Exception exc = (Exception) this.payload;
                MainActivity mainActivity2 = this.activity;
                // The profile is compared by identity. A stale, finishing or destroyed state drops
                // the error silently.
                if (this.requestId == mainActivity2.seriesLoadGeneration && this.data == mainActivity2.activeProfile && !mainActivity2.isFinishing() && !mainActivity2.isDestroyed()) {
                    mainActivity2.showMessage("Dizi bölümleri yüklenemedi: " + MainActivity.describeError(exc));
                    return;
                }
                return;
        }
    }
}
