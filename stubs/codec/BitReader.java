// Stand-in for androidx.media3.common.util.ParsableBitArray (final there): only the members PlaylistUtils' merged
// code uses, passed on to a real one.
package codec;

import androidx.media3.common.util.ParsableBitArray;

public final class BitReader {

    private final ParsableBitArray bits;

    public BitReader(byte[] data) {
        bits = new ParsableBitArray(data);
    }

    public int bitsLeft() {
        return bits.bitsLeft();
    }

    public boolean readBit() {
        return bits.readBit();
    }

    public int readBits(int count) {
        return bits.readBits(count);
    }

    public void skipBit() {
        bits.skipBit();
    }

    public void skipBits(int count) {
        bits.skipBits(count);
    }
}
