// Stand-in for media3's androidx.media3.exoplayer.audio.AudioTrackAudioOutput private statics
// (releaseExecutorLock, pendingReleaseCount, releaseExecutor).
package output;

import java.util.concurrent.ExecutorService;

public final class AudioReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleases;
    public static ExecutorService releaseExecutor;

    private AudioReleaser() {
    }
}
