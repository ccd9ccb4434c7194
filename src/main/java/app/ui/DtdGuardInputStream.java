package app.ui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes an XMLTV document through unchanged and fails as soon as it meets a <!DOCTYPE or <!ENTITY
 * declaration. The SAX parser's own switches for DTDs and external entities may be unsupported on a
 * device (their failures are ignored), so this is the part that reliably keeps entity expansion
 * and external fetches out of guide parsing. The match state survives between reads, so a
 * declaration split across two buffers is still caught.
 */
public final class DtdGuardInputStream extends FilterInputStream {
    private static final String[] DECLARATIONS = {"<!DOCTYPE", "<!ENTITY"};
    // Characters of each declaration matched so far.
    private final int[] matched = new int[DECLARATIONS.length];

    public DtdGuardInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int value = super.read();
        if (value >= 0) {
            inspect(value);
        }
        return value;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        for (int index = 0; index < count; index++) {
            inspect(buffer[offset + index] & 0xff);
        }
        return count;
    }

    private void inspect(int value) throws IOException {
        char c = (char) value;
        for (int i = 0; i < DECLARATIONS.length; i++) {
            String declaration = DECLARATIONS[i];
            if (c == declaration.charAt(matched[i])) {
                matched[i]++;
            } else {
                // '<' occurs only first in both declarations, so a mismatch restarts at 0, or at 1
                // when the mismatching character is itself a '<'.
                matched[i] = c == '<' ? 1 : 0;
            }
            if (matched[i] == declaration.length()) {
                throw new IOException("Rehber dosyas\u0131 DTD/ENTITY bildirimi i\u00e7eriyor; g\u00fcvenlik i\u00e7in reddedildi");
            }
        }
    }
}
