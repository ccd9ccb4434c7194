// Stand-in for androidx.media3.common.util.ParsableByteArray (whose data field is private): only the members
// PlaylistUtils' merged code uses. Values are big-endian.
package mediautil;

public final class ByteReader {

    public byte[] data;
    private int position;
    private int limit;

    public ByteReader(int limit) {
        data = new byte[limit];
        this.limit = limit;
    }

    // Rewinds to 0 with a new limit, keeping the array when it is large enough.
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        position = 0;
        this.limit = limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readInt() {
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    // A set top bit does not fit a signed long.
    public long readUnsignedLongToLong() {
        long value = (readUnsignedInt() << 32) | readUnsignedInt();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }
}
