// Stand-in for androidx.media3.extractor.text.ttml.TtmlStyle (not public there): only the members
// PlaylistUtils' merged code uses.
package subtitle;

public final class TtmlStyle {

    public String fontFamily;

    // Takes what this style leaves unset from the given one; null adds nothing.
    public TtmlStyle chain(TtmlStyle other) {
        if (other != null && fontFamily == null) {
            fontFamily = other.fontFamily;
        }
        return this;
    }
}
