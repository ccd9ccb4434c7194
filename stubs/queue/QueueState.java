// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker (private there): the
// period queue, its playing/reading/current periods, the scratch period and the last timeline.
package queue;

import collect.FrozenList;
import engine.PlayerHandle;
import engine.PlayerOptions;
import media.MediaEntry;

public final class QueueState {
    public Object items;
    public Object head;
    public Object selected;
    public Object current;
    public Object options;
    public Object timeline;

    /** The period the player is in: the head of a non-empty queue, else none. */
    public static MediaEntry resolve(PlayerHandle player, FrozenList queue, MediaEntry head,
            PlayerOptions period) {
        return queue.isEmpty() ? null : head;
    }

    public void refresh(Object timeline) {
        this.timeline = timeline;
    }
}
