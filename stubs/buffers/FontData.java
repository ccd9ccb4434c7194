// Stand-in for androidx.media3.extractor.metadata.MetadataInputBuffer: only the member PlaylistUtils' merged code uses.
package buffers;

import java.nio.ByteBuffer;

public class FontData {

    // The real buffer calls this field data.
    public ByteBuffer buffer;
}
