// Stand-in for media3's androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector (its private
// mediaPeriodQueueTracker and player).
package queue;

import androidx.media3.common.Player;

public final class DefaultAnalyticsCollector {
    public MediaPeriodQueueTracker mediaPeriodQueueTracker;
    public Player player;
}
