// Stand-in for the empty Runnable lambda media3-ui's PlayerView.SurfaceSyncGroupCompatV34 adds with
// the surface to its SurfaceSyncGroup.
package sync;

public final class SyncCallback implements Runnable {
    @Override
    public void run() {
    }
}
