// Stand-in for androidx.media3.common.Metadata: PlaylistUtils' merged code only names the type.
package decoder;

public final class FontTypeface {}
