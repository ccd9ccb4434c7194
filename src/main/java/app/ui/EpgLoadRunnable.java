/*
 * Runs the two halves of a guide load. The fetch job (mode 1) loads the XMLTV guide from an
 * address and posts to the activity handler either an apply job (mode 0) carrying the result or an
 * ErrorDialogTask on failure. The apply job installs the guide into epgData only while its request
 * id still equals epgLoadGeneration, refreshes the channel list, and can report how many programme
 * entries arrived. requestId and showSummary pass unchanged from the fetch job to whichever job it
 * posts.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.dordano.iptv.MainActivity;

import app.data.Playlist;
import app.iptv.playlist.PlaylistUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class EpgLoadRunnable implements Runnable {
    public final MainActivity activity;
    /**
     * Holds a Playlist in mode 0 and the address String in mode 1, and run casts it according to
     * mode.
     */
    public final Object payload;
    public final int requestId;
    public final boolean showSummary;
    /**
     * Set only by the choice of constructor: 0 applies a loaded guide and 1 fetches one.
     */
    public final int mode;

    public EpgLoadRunnable(MainActivity activity, int requestId, Playlist guide, boolean showSummary) {
        this.mode = 0;
        this.activity = activity;
        this.requestId = requestId;
        this.payload = guide;
        this.showSummary = showSummary;
    }

    public EpgLoadRunnable(MainActivity activity, String address, int requestId, boolean showSummary) {
        this.mode = 1;
        this.activity = activity;
        this.payload = address;
        this.requestId = requestId;
        this.showSummary = showSummary;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Apply the loaded guide if the request is still the current one.
                Playlist guide = (Playlist) this.payload;
                MainActivity mainActivity = this.activity;
                // Only a request whose id still equals epgLoadGeneration may replace the cache, so an
                // older load that finishes later is dropped.
                if (this.requestId == mainActivity.epgLoadGeneration && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    mainActivity.epgData = guide;
                    BaseAdapter baseAdapter = mainActivity.channelListAdapter;
                    if (baseAdapter != null) {
                        // Rebinding refreshes the list subtitles, which read the on-air programme
                        // from epgData.
                        baseAdapter.notifyDataSetChanged();
                    }
                    if (this.showSummary) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity).setTitle("EPG yüklendi");
                        int count = 0;
                        // Adds up the sizes of every list in epgProgrammes, so the count covers
                        // entries across all channels, not the number of channels.
                        for (List list : (Collection<List>) ((HashMap) guide.epgProgrammes).values()) {
                            count += list.size();
                        }
                        builder.setMessage(count + " yakın zamanlı program kaydı bulundu.").setPositiveButton("Tamam", null).show();
                        return;
                    }
                    return;
                }
                // A stale request, or one arriving while the activity is finishing or destroyed,
                // does nothing and its guide is discarded.
                return;
            }
            default: {
                // Background load of the XMLTV guide; the result is posted to the UI thread.
                String address = (String) this.payload;
                int requestId = this.requestId;
                boolean showSummary = this.showSummary;
                MainActivity mainActivity = this.activity;
                Handler handler = mainActivity.handler;
                try {
                    // loadXmltvGuide runs on whichever thread runs this job, and only its result
                    // is handed over through the handler.
                    handler.post(new EpgLoadRunnable(mainActivity, requestId, PlaylistUtils.loadXmltvGuide(address), showSummary));
                    return;
                } catch (Exception e) {
                    // Any Exception from the load becomes an ErrorDialogTask that keeps the same
                    // request id, with 0 as its last argument.
                    handler.post(new ErrorDialogTask(mainActivity, requestId, e, 0));
                    return;
                }
            }
        }
    }
}
