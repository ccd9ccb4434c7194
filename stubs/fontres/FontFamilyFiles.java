// Stand-in for androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry (final there):
// only the member PlaylistUtils' merged code uses.
package fontres;

public final class FontFamilyFiles implements FontFamilyInfo {

    public final FontFile[] entries;

    public FontFamilyFiles(FontFile[] entries) {
        this.entries = entries;
    }
}
