// Stand-in for androidx.media3.exoplayer.dash.manifest.BaseUrl: only the member PlaylistUtils' merged code uses.
package manifest;

public final class BaseUrl {

    public final String url;

    public BaseUrl(String url) {
        this.url = url;
    }
}
