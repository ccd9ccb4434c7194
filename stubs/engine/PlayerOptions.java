// Stand-in for media3's androidx.media3.common.Timeline.Period (a type only here).
package engine;

public final class PlayerOptions {
}
