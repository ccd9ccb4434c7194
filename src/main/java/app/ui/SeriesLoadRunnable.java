/*
 * Runs the two halves of loading a series' episodes. The fetch job (mode 0) reads the profile's
 * source, loads the episodes for the series url, and posts a TaskRunnable with the result through
 * the activity handler. On any exception it posts a mode 1 job carrying the error instead. That
 * error job shows a message only while its request id equals seriesLoadGeneration and its profile
 * is still activeProfile, so failures of superseded requests are dropped.
 */
package app.ui;

import android.os.Handler;

import com.dordano.iptv.MainActivity;

import app.data.Playlist;
import app.iptv.playlist.PlaylistUtils;

public final class SeriesLoadRunnable implements Runnable {
    public final MainActivity activity;
    /**
     * The profile the request was made for, compared by reference against activeProfile before an
     * error is reported.
     */
    public final Playlist profile;
    /**
     * A Channel in mode 0 and an Exception in mode 1, cast in run according to mode.
     */
    public final Object payload;
    public final int requestId;
    public final int mode;

    public SeriesLoadRunnable(MainActivity activity, int requestId, Playlist profile, Exception error) {
        this.mode = 1;
        this.activity = activity;
        this.requestId = requestId;
        this.profile = profile;
        this.payload = error;
    }

    /**
     * Fetch job, mode 0. The payload is the channel whose url is passed to loadSeriesEpisodes.
     */
    public SeriesLoadRunnable(MainActivity activity, Playlist profile, Channel series, int requestId) {
        this.mode = 0;
        this.activity = activity;
        this.profile = profile;
        this.payload = series;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Background load of the episodes; the result is posted to the UI thread.
                Playlist profile = this.profile;
                Channel series = (Channel) this.payload;
                int requestId = this.requestId;
                MainActivity mainActivity = this.activity;
                Handler handler = mainActivity.handler;
                try {
                    // readSource, loadSeriesEpisodes and the post all sit inside the try, so an
                    // exception from any of them becomes an error job with the same request id and
                    // profile.
                    handler.post(new TaskRunnable(mainActivity, requestId, profile, series, PlaylistUtils.loadSeriesEpisodes(profile.readSource(), series.url)));
                    return;
                } catch (Exception e) {
                    handler.post(new SeriesLoadRunnable(mainActivity, requestId, profile, e));
                    return;
                }
            }
            default: {
                // Report the failure only if the request is still the current one.
                Exception error = (Exception) this.payload;
                MainActivity mainActivity = this.activity;
                // The profile is compared by reference, so switching to another profile drops the
                // error even if the generation number is unchanged.
                if (this.requestId == mainActivity.seriesLoadGeneration && this.profile == mainActivity.activeProfile && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    mainActivity.showMessage("Dizi bölümleri yüklenemedi: " + MainActivity.describeError(error));
                    return;
                }
                return;
            }
        }
    }
}
