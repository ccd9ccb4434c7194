/*
 * Holds Bitmaps in least-recently-used order, weighing each by its byte count divided by 1024 with
 * truncation, so a 1,500,000-byte bitmap counts 1464 against maxSize.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {
    // Entries are sized in kilobytes.
    @Override
    public final int sizeOf(Object key, Object bitmap) {
        return ((Bitmap) bitmap).getByteCount() / 1024;
    }

    public BitmapCache(int maxSize) {
        super(maxSize);
    }
}
