// Stand-in for media3's BackgroundExecutor.get(), Log.w(String, String) and UriUtil.resolveToUri(String, String)
// (androidx.media3.common.util), which R8 merged: only the members PlaylistUtils' merged code uses.
package mediautil;

import android.net.Uri;

import androidx.media3.common.util.BackgroundExecutor;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.UriUtil;

import java.util.concurrent.Executor;

public final class AppUtils {

    private AppUtils() {}

    public static Executor backgroundExecutor() {
        return BackgroundExecutor.get();
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static Uri resolveToUri(String baseUri, String referenceUri) {
        return UriUtil.resolveToUri(baseUri, referenceUri);
    }
}
