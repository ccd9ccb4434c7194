// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker (private there): the
// period queue, its playing/reading/current periods, the scratch period and the last timeline.
package queue;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Timeline.Period;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import com.google.common.collect.ImmutableList;

public final class MediaPeriodQueueTracker {
    public ImmutableList mediaPeriodQueue;
    public MediaPeriodId playingMediaPeriod;
    public MediaPeriodId readingMediaPeriod;
    public MediaPeriodId currentPlayerMediaPeriod;
    public Period period;
    public Timeline timeline;

    /** The period the player is in: the head of a non-empty queue, else none. */
    public static MediaPeriodId findCurrentPlayerMediaPeriodInQueue(Player player,
            ImmutableList queue, MediaPeriodId playingMediaPeriod, Period period) {
        return queue.isEmpty() ? null : playingMediaPeriod;
    }

    /** Keeps the player's current timeline. */
    public void updateMediaPeriodTimelines(Timeline preferredTimeline) {
        this.timeline = preferredTimeline;
    }
}
