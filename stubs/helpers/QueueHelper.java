// Stand-in for androidx.media3.extractor.metadata.MetadataDecoder: the member PlaylistUtils declares for it.
package helpers;

import buffers.FontData;
import decoder.FontTypeface;

public interface QueueHelper {

    FontTypeface createFontFromBuffer(FontData font);
}
