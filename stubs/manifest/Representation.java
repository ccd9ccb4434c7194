// Stand-in for androidx.media3.exoplayer.dash.manifest.Representation (media3-exoplayer-dash is not on the
// class path): only the members PlaylistUtils' merged code uses.
package manifest;

import java.util.List;

public abstract class Representation {

    // BaseUrl entries, the first one preferred.
    public final List baseUrls;

    protected Representation(List baseUrls) {
        this.baseUrls = baseUrls;
    }

    // Null when the key is to be built from the first base URL.
    public abstract String getCacheKey();
}
