/*
 * Wraps a stream so that reading past a set number of bytes fails with an IOException, and a read
 * on an interrupted thread fails with InterruptedIOException. remaining counts down with every
 * byte returned. Reaching exactly the limit and then end of stream is not an error; only one more
 * byte is.
 */
package app.ui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public final class LimitedInputStream extends FilterInputStream {

    public long remaining;

    public LimitedInputStream(InputStream in, long remaining) {
        super(in);
        if (remaining < 0L) {
            throw new IllegalArgumentException("Negative byte limit");
        }
        this.remaining = remaining;
    }

    @Override
    public int read() throws IOException {
        checkInterrupted();

        int value = in.read();

        if (value < 0) {
            return value;
        }

        // The byte is read before the limit is checked, so a stream that ends exactly at the limit
        // returns -1 normally and only a real extra byte throws.
        if (remaining == 0L) {
            throw new IOException("Dosya boyut sınırını aşıyor");
        }

        remaining--;
        return value;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Written as offset > buffer.length - length so offset + length cannot overflow int.
        if (offset < 0
                || length < 0
                || offset > buffer.length - length) {
            throw new IndexOutOfBoundsException();
        }

        if (length == 0) {
            return 0;
        }

        checkInterrupted();

        if (remaining == 0L) {
            // At zero remaining, the single-byte read decides the result: -1 at end of stream, or
            // the size-limit exception.
            return read();
        }

        // Capping the request at remaining keeps the count from going negative. With remaining 10
        // and length 4096, at most 10 bytes are requested.
        int count = in.read(
                buffer,
                offset,
                (int) Math.min(remaining, length)
        );

        if (count > 0) {
            remaining -= count;
        }

        return count;
    }

    @Override
    public long skip(long bytes) throws IOException {
        if (bytes <= 0L) {
            return 0L;
        }

        // Skipping reads through this stream instead of calling in.skip, so skipped bytes count
        // against the limit and the interrupt check; a skip of 20000 reads 8192, 8192 and then
        // 3616 bytes.
        byte[] buffer =
                new byte[(int)
                        Math.min(bytes, 8192L)];

        long skipped = 0L;

        while (skipped < bytes) {
            int count = read(
                    buffer,
                    0,
                    (int) Math.min(
                            buffer.length,
                            bytes - skipped
                    )
            );

            if (count < 0) {
                break;
            }

            skipped += count;
        }

        return skipped;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int readLimit) {
        // Unsupported by design.
    }

    @Override
    public void reset() throws IOException {
        throw new IOException("Reset desteklenmiyor");
    }

    public static void checkInterrupted()
            throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException(
                    "İndirme iptal edildi"
            );
        }
    }
}
