package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordano.iptv.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Recently watched items and their resume points, in the "watch_history" preferences: "order" is
 * the comma-joined keys, newest first, and "p_" + key the saved position in ms. Only keys are
 * stored, never addresses. MainActivity.saveWatchPosition writes the order and positions and
 * replaces order and keys; readers and writers lock on this object.
 */
public final class WatchHistory {
    public final SharedPreferences prefs;
    // Keys newest first; null until load() has loaded them.
    public ArrayList order;
    // The same keys as a set, for matchesKind.
    public HashSet keys;

    public WatchHistory(Context context) {
        this.prefs = context.getSharedPreferences("watch_history", Context.MODE_PRIVATE);
    }

    // Key of an address: its SHA-256 hex, stable across runs and free of the commas that join keys.
    public static String key(String url) {
        return MainActivity.sha256Hex(url);
    }

    // Loads the stored order once; later calls keep the in-memory list.
    public final synchronized void load() {
        if (this.order != null) {
            return;
        }
        ArrayList order = new ArrayList<>();
        String stored = this.prefs.getString("order", "");
        for (String key : stored.split(",")) {
            if (!key.isEmpty()) {
                order.add(key);
            }
        }
        this.order = order;
        this.keys = new HashSet<>(order);
    }

    // A copy, so the caller can reorder it and store it without touching the shared list.
    public final synchronized ArrayList orderCopy() {
        load();
        return new ArrayList<>(this.order);
    }

    // Saved resume position of an address in ms, 0 when there is none.
    public final long position(String url) {
        if (url == null || url.isEmpty()) {
            return 0L;
        }
        return this.prefs.getLong("p_" + key(url), 0L);
    }
}
