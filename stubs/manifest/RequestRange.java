// Stand-in for androidx.media3.exoplayer.dash.manifest.RangedUri: only the members PlaylistUtils' merged code uses.
package manifest;

public final class RequestRange {

    // Relative to the base URL it is resolved against.
    public final String referenceUri;
    public final long start;
    // -1 when the range runs to the end.
    public final long length;

    public RequestRange(String referenceUri, long start, long length) {
        this.referenceUri = referenceUri;
        this.start = start;
        this.length = length;
    }
}
