// Stand-in for media3's androidx.media3.common.util.ListenerSet<AudioOutput.Listener>, as
// DispatchRunnable kind 2 passes it to DeferredTask(14, ..), whose default branch calls d().
package audio;

public abstract class ListenerSet extends x0.l_2 {
}
