// Stand-in for media3's androidx.media3.exoplayer.source.MediaSource.MediaPeriodId (a type only
// here).
package media;

public final class MediaEntry {
}
