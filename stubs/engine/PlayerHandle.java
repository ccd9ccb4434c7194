// Stand-in for media3's androidx.media3.common.Player (a type only here; see playback.PlayerCore).
package engine;

public interface PlayerHandle {
}
