// Stand-in for media3's androidx.media3.exoplayer.source.LoadEventInfo (a type only here).
package media;

public final class LoadInfo {
}
