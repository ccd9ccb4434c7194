// Stand-in for the Integer::bitCount key function of androidx.media3.exoplayer.audio.AudioDescriptorUtil:
// only what PlaylistUtils' merged code uses.
package audioformat;

import java.util.function.Function;

public final class DescriptorKeyFunction implements Function<Integer, Integer> {

    // Sorts channel masks by how many channels they hold.
    @Override
    public Integer apply(Integer channelMask) {
        return Integer.bitCount(channelMask);
    }
}
