// Stand-in for androidx.media3.extractor.text.ttml.TtmlStyle (not public there): only the members
// PlaylistUtils' merged code uses.
package subtitle;

public final class FontSet {

    public String fontFamily;

    // Takes what this set leaves unset from the given one (chain in the real class); null adds nothing.
    public FontSet add(FontSet other) {
        if (other != null && fontFamily == null) {
            fontFamily = other.fontFamily;
        }
        return this;
    }
}
