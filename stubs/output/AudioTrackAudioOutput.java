// Stand-in for media3's androidx.media3.exoplayer.audio.AudioTrackAudioOutput (its private statics).
package output;

import java.util.concurrent.ExecutorService;

public final class AudioTrackAudioOutput {
    public static final Object releaseExecutorLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioTrackAudioOutput() {
    }
}
