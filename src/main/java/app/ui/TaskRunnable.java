/*
 * Runs one of three jobs picked by the phase each constructor sets. Phase 0 fetches an image,
 * downsamples it, caches it and hands it to an ImageView; phase 1 groups a series' episodes by
 * season and shows a season picker; any other phase forwards a load-started event. The shared
 * fields hold different things in each phase, so each case casts them back in the order its
 * constructor stored them. Phase 0 blocks on network reads, so it must run off the UI thread,
 * while phase 1 shows a dialog and needs the UI thread.
 */
package app.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;
import android.widget.ImageView;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import com.dordano.iptv.MainActivity;

import app.data.Playlist;
import playback.ForwardingEventListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class TaskRunnable implements Runnable {
    public final int phase;
    public final Object target;
    public final Object data;
    public final int value;
    public final Object extra;
    public final Object view;

    /**
     * In phase 0, value is the largest edge in pixels the decoded bitmap may keep, and extra is
     * the cache key that is compared with the view's tag.
     */
    public TaskRunnable(Playlist owner, String url, int maxEdge, String cacheKey, ImageView target) {
        phase = 0;
        this.target = owner;
        this.data = url;
        this.value = maxEdge;
        this.extra = cacheKey;
        this.view = target;
    }

    /**
     * In phase 1, value is the load generation and data is the profile at request time; both are
     * checked against the activity's current values before anything is shown.
     */
    public TaskRunnable(MainActivity main, int generation, Playlist activeProfile, Channel selected, ArrayList episodes) {
        phase = 1;
        target = main;
        value = generation;
        data = activeProfile;
        extra = selected;
        view = episodes;
    }

    /**
     * Phase 2 forwards a load event. eventIds.first must be an Integer and eventIds.second a
     * MediaPeriodId.
     */
    public TaskRunnable(ForwardingEventListener owner, Pair eventIds, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int retryCount) {
        phase = 2;
        this.target = owner;
        this.data = eventIds;
        this.extra = loadEventInfo;
        this.view = mediaLoadData;
        this.value = retryCount;
    }

    @Override
    public final void run() {
        switch (phase) {
            case 0: {
                // Downloads and downsamples an image, caches it and shows it if the view still wants it.
                Playlist owner = (Playlist) target;
                String url = (String) data;
                String key = (String) extra;
                ImageView image = (ImageView) view;
                HttpURLConnection connection = null;
                try {
                    // Any failure from here on, such as a malformed URL or a timeout, lands in the
                    // empty catch, so the image is simply not shown.
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(4000);
                    connection.setReadTimeout(5000);
                    // A non-200 status skips caching, and the finally block still disconnects.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return;

                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        int read;
                        // A 512-pixel edge allows up to 1,500,000 bytes and any other edge
                        // 500,000. The check runs before each write, so an oversized body is
                        // dropped whole rather than cut short.
                        int limit = value == 512 ? 1500000 : 500000;
                        while ((read = in.read(buffer)) != -1) {
                            if (out.size() + read > limit) return;
                            out.write(buffer, 0, read);
                        }
                    }

                    byte[] bytes = out.toByteArray();
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    // The first pass reads only the dimensions and allocates no pixels.
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                    // Rejects data the decoder could not size, which leaves a width or height that
                    // is not positive, and any image wider or taller than 8000 pixels.
                    if (bounds.outWidth <= 0 || bounds.outHeight <= 0 || bounds.outWidth > 8000 || bounds.outHeight > 8000) return;
                    // The sample size doubles until both scaled edges fit within value. For a 1920
                    // by 1080 image with value 512, it tries 1, then 2 (960 is still too wide),
                    // and settles on 4, which gives 480 by 270.
                    int sampleSize = 1;
                    while (bounds.outWidth / sampleSize > value || bounds.outHeight / sampleSize > value) sampleSize *= 2;
                    bounds.inJustDecodeBounds = false;
                    bounds.inSampleSize = sampleSize;
                    // The second pass decodes the pixels at that sample size, reusing the same
                    // options object.
                    Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                    if (decoded == null) return;

                    ((BitmapCache) owner.store).put(key, decoded);
                    // DispatchRunnable kind 0 runs on the view's thread and sets the bitmap only
                    // if the view's tag still equals key.
                    image.post(new DispatchRunnable(key, image, decoded, 0));
                } catch (Exception ignored) {
                } finally {
                    if (connection != null) connection.disconnect();
                }
                return;
            }
            case 1: {
                MainActivity main = (MainActivity) this.target;
                int requestedGeneration = this.value;
                Playlist ownerProfile = (Playlist) this.data;
                Channel selected = (Channel) this.extra;
                ArrayList episodes = (ArrayList) this.view;
                // Eski istek, profil değişmişse yeni içeriği yanlış başlığa yazmasın.
                if (requestedGeneration != main.seriesLoadGeneration || ownerProfile != main.activeProfile || main.isFinishing() || main.isDestroyed()) return;
                // An empty list shows a message instead of an empty dialog.
                if (episodes.isEmpty()) {
                    main.showMessage("Bu dizide kullanılabilir bölüm yok");
                    return;
                }

                // The TreeMap keeps seasons in ascending order, so season 0 or any negative season
                // sorts before season 1.
                TreeMap<Integer, List<Episode>> seasons = new TreeMap<>();
                for (Object entry : episodes) {
                    Episode ep = (Episode) entry;
                    List<Episode> bucket = seasons.get(ep.season);
                    if (bucket == null) {
                        bucket = new ArrayList<>();
                        seasons.put(ep.season, bucket);
                    }
                    bucket.add(ep);
                }
                Integer[] keys = seasons.keySet().toArray(new Integer[0]);
                String[] labels = new String[keys.length];
                for (int i = 0; i < keys.length; i++) {
                    int season = keys[i];
                    // Example: seasons 2, 1, 1 and 0 give keys [0, 1, 2] and the labels "Diğer
                    // bölümler (1 bölüm)", "1. sezon (2 bölüm)" and "2. sezon (1 bölüm)".
                    labels[i] = (season > 0 ? season + ". sezon" : "Diğer bölümler") + " (" + seasons.get(keys[i]).size() + " bölüm)";
                }
                // keys reaches the picker listener in the same order as labels, so a tapped row
                // index maps to its season; the negative button with a null listener only closes
                // the dialog.
                new AlertDialog.Builder(main)
                        .setTitle(selected.name + " • Sezon seçin")
                        .setItems(labels, new EpisodePickerListener(main, selected, seasons, keys))
                        .setNegativeButton("Kapat", null)
                        .show();
                return;
            }
            default: {
                ForwardingEventListener owner = (ForwardingEventListener) this.target;
                Pair eventIds = (Pair) this.data;
                LoadEventInfo loadEventInfo = (LoadEventInfo) this.extra;
                MediaLoadData mediaLoadData = (MediaLoadData) this.view;
                // Splits the Pair into its Integer and its MediaPeriodId as separate arguments and
                // passes value last, to the event listener held by owner's mediaSourceList.
                owner.mediaSourceList.eventListener.onLoadStarted((Integer) eventIds.first, (MediaPeriodId) eventIds.second, loadEventInfo, mediaLoadData, this.value);
            }
        }
    }
}
