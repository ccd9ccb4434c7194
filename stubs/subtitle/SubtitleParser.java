// Stand-in for media3's androidx.media3.extractor.text.SubtitleParser, with the members
// app.ui.SubtitleDecoder declares: getType = getCueReplacementBehavior, parse =
// parseToLegacySubtitle, decode = parse(data, offset, length, OutputOptions, Consumer).
package subtitle;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.SubtitleParser.OutputOptions;

public interface SubtitleParser {
    int getType();

    void reset();

    SubtitleResult parse(byte[] data, int offset, int length);

    void decode(byte[] data, int offset, int length, OutputOptions options,
            Consumer output);
}
