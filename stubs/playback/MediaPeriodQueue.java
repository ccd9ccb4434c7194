// Stand-in for media3's androidx.media3.exoplayer.MediaPeriodQueue (package-private there; its
// private analyticsCollector).
package playback;

import queue.DefaultAnalyticsCollector;

public final class MediaPeriodQueue {
    public DefaultAnalyticsCollector analyticsCollector;
}
