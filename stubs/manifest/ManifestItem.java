// Stand-in for androidx.media3.exoplayer.dash.manifest.BaseUrl: only the member PlaylistUtils' merged code uses.
package manifest;

public final class ManifestItem {

    public final String url;

    public ManifestItem(String url) {
        this.url = url;
    }
}
