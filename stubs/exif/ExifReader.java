// Stand-in for androidx.exifinterface.media.ExifInterface: only the members PlaylistUtils' merged code uses.
package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public final class ExifReader {

    // The framework reader decodes values itself, so this is only what getIntValue is handed.
    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private final ExifInterface exif;

    public ExifReader(InputStream inputStream) throws IOException {
        exif = new ExifInterface(inputStream);
    }

    // Null when the image has no such tag.
    public ExifAttribute getExifAttribute(String tag) {
        String value = exif.getAttribute(tag);
        return value == null ? null : new ExifAttribute(value);
    }
}
