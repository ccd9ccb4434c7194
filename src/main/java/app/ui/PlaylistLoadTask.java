package app.ui;

import com.dordano.iptv.MainActivity;

import app.data.Playlist;
import app.iptv.playlist.PlaylistUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A playlist load in two steps. loadPlaylist submits it to playlistExecutor, where it loads the
 * source ("url" and "file" as M3U, "xtream" as an account JSON), keeps the list or the exception
 * in outcome and posts itself to activity.handler. The second run, on the UI thread, applies the
 * outcome if the load is still the current one.
 */
public final class PlaylistLoadTask implements Runnable {
    public final MainActivity activity;
    public final String type;
    public final String source;
    public final int generation;
    // True when the user added the source just now: only then is it stored and the catalog opened.
    public final boolean manual;
    // The profile that was active at submit time; its store receives the source.
    public final Playlist profile;
    // Null until the background step ends; then the loaded ArrayList or the Exception. volatile
    // because the two steps run on different threads.
    private volatile Object outcome;

    public PlaylistLoadTask(MainActivity activity, String type, String source, int generation, boolean manual, Playlist profile) {
        this.activity = activity;
        this.type = type;
        this.source = source;
        this.generation = generation;
        this.manual = manual;
        this.profile = profile;
    }

    @Override
    public final void run() {
        Object loaded = this.outcome;
        if (loaded == null) {
            Object result;
            try {
                ArrayList items;
                if ("xtream".equals(this.type)) {
                    items = PlaylistUtils.loadXtreamPlaylist(this.source);
                } else if ("url".equals(this.type) || "file".equals(this.type)) {
                    items = PlaylistUtils.loadM3uPlaylist(this.activity, this.type, this.source);
                } else {
                    throw new IOException("Bilinmeyen liste t\u00fcr\u00fc");
                }
                result = items;
            } catch (Exception e) {
                result = e;
            }
            this.outcome = result;
            this.activity.handler.post(this);
            return;
        }
        // A newer load (cancelPlaylistLoad bumps the counter), a profile switch or a closed
        // activity makes the outcome stale; it is dropped silently.
        if (this.generation != activity.playlistLoadGeneration || this.profile != activity.activeProfile
                || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (loaded instanceof Exception) {
            activity.showMessage("Liste y\u00fcklenemedi: " + MainActivity.describeError((Exception) loaded));
            return;
        }
        ArrayList items = (ArrayList) loaded;
        activity.allItems.clear();
        activity.allItems.addAll(items);
        // showMessage drops most texts on the catalog but keeps those beginning with "Liste".
        String message = "Liste y\u00fcklendi: " + items.size() + " kay\u0131t";
        if (this.manual) {
            // Only a source that loaded is stored, so a mistyped address never replaces a working
            // one. A store failure keeps the list on screen for this session and says so.
            try {
                this.profile.saveUrl(this.source, this.type);
            } catch (RuntimeException e) {
                message = "Liste y\u00fcklendi ancak kaydedilemedi: " + MainActivity.describeError(e);
            }
            activity.currentScreen = "catalog";
        }
        // On the catalog the screen is rebuilt so the bouquet counts, which only rebuildScreen
        // fills, match the new list. rebuildScreen does nothing in fullscreen, so bouquets and the
        // list are refreshed on their own as well.
        if ("catalog".equals(activity.currentScreen)) {
            activity.rebuildScreen();
        }
        activity.rebuildBouquets();
        activity.refreshChannelList();
        activity.showMessage(message);
    }
}
