// Stand-in for media3's androidx.media3.extractor.text.SubtitleParser, with the members
// app.ui.SubtitleDecoder declares (parseToLegacySubtitle returns this project's
// CuesWithTimingSubtitle).
package subtitle;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.SubtitleParser.OutputOptions;

public interface SubtitleParser {
    int getCueReplacementBehavior();

    void reset();

    CuesWithTimingSubtitle parseToLegacySubtitle(byte[] data, int offset, int length);

    void parse(byte[] data, int offset, int length, OutputOptions outputOptions,
            Consumer output);
}
