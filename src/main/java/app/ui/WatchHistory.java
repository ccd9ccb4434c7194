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
 * replaces i and j; readers and writers lock on this object.
 */
public final class WatchHistory {
    // The SharedPreferences.
    public final Object h;
    // Keys newest first; null until h() has loaded them.
    public ArrayList i;
    // The same keys as a set, for matchesKind.
    public HashSet j;

    public WatchHistory(Context context) {
        this.h = context.getSharedPreferences("watch_history", 0);
    }

    // Key of an address: its SHA-256 hex, stable across runs and free of the commas that join keys.
    public static String r(String url) {
        return MainActivity.sha256Hex(url);
    }

    // Loads the stored order once; later calls keep the in-memory list.
    public final synchronized void h() {
        if (this.i != null) {
            return;
        }
        ArrayList order = new ArrayList<>();
        String stored = ((SharedPreferences) this.h).getString("order", "");
        for (String key : stored.split(",")) {
            if (!key.isEmpty()) {
                order.add(key);
            }
        }
        this.i = order;
        this.j = new HashSet<>(order);
    }

    // A copy, so the caller can reorder it and store it without touching the shared list.
    public final synchronized ArrayList v() {
        h();
        return new ArrayList<>(this.i);
    }

    // Saved resume position of an address in ms, 0 when there is none.
    public final long w(String url) {
        if (url == null || url.isEmpty()) {
            return 0L;
        }
        return ((SharedPreferences) this.h).getLong("p_" + r(url), 0L);
    }
}
