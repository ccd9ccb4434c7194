// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker (private there): the
// period queue, its playing/reading/current periods, the scratch period and the last timeline.
package queue;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Timeline.Period;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import com.google.common.collect.ImmutableList;

public final class QueueState {
    public Object items;
    public Object head;
    public Object selected;
    public Object current;
    public Object options;
    public Timeline timeline;

    /** The period the player is in: the head of a non-empty queue, else none. */
    public static MediaPeriodId resolve(Player player, ImmutableList queue, MediaPeriodId head,
            Period period) {
        return queue.isEmpty() ? null : head;
    }

    public void refresh(Timeline timeline) {
        this.timeline = timeline;
    }
}
