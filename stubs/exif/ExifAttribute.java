// Stand-in for androidx.exifinterface.media.ExifInterface.ExifAttribute: only the member PlaylistUtils' merged code uses.
package exif;

import java.nio.ByteOrder;

public final class ExifAttribute {

    private final String value;

    ExifAttribute(String value) {
        this.value = value;
    }

    // The value is already decoded, so the byte order is not needed; an unparsable value throws
    // NumberFormatException, as the caller expects.
    public int getIntValue(ByteOrder byteOrder) {
        return Integer.parseInt(value.trim());
    }
}
