// Stand-in for media3's androidx.media3.exoplayer.source.MediaLoadData (a type only here).
package source;

public final class LoadRequest {
}
