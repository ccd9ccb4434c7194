// Stand-in for media3-ui's androidx.media3.ui.PlayerView.SurfaceSyncGroupCompatV34 (package-private
// there).
package core;

import android.window.SurfaceSyncGroup;

public final class SurfaceSyncGroupCompatV34 {
    public SurfaceSyncGroup surfaceSyncGroup;
}
