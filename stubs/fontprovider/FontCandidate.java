// Stand-in for androidx.core.provider.FontsContractCompat.FontInfo: only the members PlaylistUtils' merged code uses.
package fontprovider;

public final class FontCandidate {

    public final int weight;
    public final boolean italic;

    public FontCandidate(int weight, boolean italic) {
        this.weight = weight;
        this.italic = italic;
    }
}
