// Stand-in for media3's androidx.media3.common.Player (snapshot = getCurrentTimeline).
package playback;

public interface PlayerCore {
    Object snapshot();
}
