// Stand-in for an R8 outline in media3-ui's PlayerView.SurfaceSyncGroupCompatV34 that builds its
// android.window.SurfaceSyncGroup (API 34).
package playback;

import android.window.SurfaceSyncGroup;

public final class SyncGroups {
    private SyncGroups() {
    }

    public static SurfaceSyncGroup create() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
