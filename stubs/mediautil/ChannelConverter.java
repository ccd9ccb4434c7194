// Stand-in for androidx.media3.common.util.Util.getAudioTrackChannelConfig(int): only the member PlaylistUtils'
// merged code uses.
package mediautil;

import androidx.media3.common.util.Util;

public final class ChannelConverter {

    private ChannelConverter() {}

    // The AudioFormat channel mask for a channel count, 0 when there is none.
    public static int fromChannelCount(int channelCount) {
        return Util.getAudioTrackChannelConfig(channelCount);
    }
}
