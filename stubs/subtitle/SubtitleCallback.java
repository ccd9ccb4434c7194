// Stand-in for media3's androidx.media3.extractor.text.SubtitleParser.OutputOptions (a type only
// here).
package subtitle;

public final class SubtitleCallback {
}
