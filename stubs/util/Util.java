// Stand-in for media3's androidx.media3.common.util.Util (inflate and constrainValue).
package util;

import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class Util {
    private Util() {
    }

    public static int constrainValue(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Inflates input's remaining zlib bytes into output (data and limit set, position 0). False
     * when the data is not a complete zlib stream; the inflater is reset in every case.
     */
    public static boolean inflate(ParsableByteArray input, ParsableByteArray output, Inflater inflater) {
        if (input.bytesLeft() <= 0) {
            return false;
        }
        byte[] buffer = output.data;
        if (buffer.length < input.bytesLeft()) {
            buffer = new byte[input.bytesLeft() * 2];
        }
        if (inflater == null) {
            inflater = new Inflater();
        }
        inflater.setInput(input.data, input.position, input.bytesLeft());
        try {
            int size = 0;
            while (true) {
                size += inflater.inflate(buffer, size, buffer.length - size);
                if (inflater.finished()) {
                    output.reset(buffer, size);
                    return true;
                }
                if (inflater.needsDictionary() || inflater.needsInput()) {
                    return false;
                }
                if (size == buffer.length) {
                    buffer = Arrays.copyOf(buffer, buffer.length * 2);
                }
            }
        } catch (DataFormatException e) {
            return false;
        } finally {
            inflater.reset();
        }
    }
}
