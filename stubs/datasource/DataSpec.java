// Stand-in for androidx.media3.datasource.DataSpec (no public constructor of this form): only the member
// PlaylistUtils' merged code uses; the fields keep the real class's names.
package datasource;

import android.net.Uri;

import java.util.Map;

public final class DataSpec {

    public final Uri uri;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map httpRequestHeaders;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public DataSpec(Uri uri, int httpMethod, byte[] httpBody, Map httpRequestHeaders, long position, long length,
            String key, int flags) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.httpRequestHeaders = httpRequestHeaders;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}
