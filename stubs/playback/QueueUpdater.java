// Stand-in for media3's androidx.media3.exoplayer.MediaPeriodQueue (its private
// analyticsCollector).
package playback;

import queue.QueueHolder;

public final class QueueUpdater {
    public QueueHolder queueHolder;
}
