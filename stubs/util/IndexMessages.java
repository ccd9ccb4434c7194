// Stand-in for R8-outlined library helpers: a StringBuilder message, and media3's default
// SubtitleParser.parseToLegacySubtitle (as SubtitleDecoder.parseToLegacySubtitle calls it).
package util;

import androidx.media3.extractor.text.SubtitleParser.OutputOptions;

import app.ui.SubtitleDecoder;
import subtitle.CuesWithTimingSubtitle;

import java.util.ArrayList;

public final class IndexMessages {
    private IndexMessages() {
    }

    public static StringBuilder withNumber(int number, String text) {
        return new StringBuilder(text).append(number);
    }

    /** Collects every cue event of data[offset, offset + length) into one result. */
    public static CuesWithTimingSubtitle toResult(SubtitleDecoder parser, byte[] data, int offset,
            int length) {
        ArrayList events = new ArrayList();
        parser.parse(data, offset, length, OutputOptions.allCues(), events::add);
        return new CuesWithTimingSubtitle(events);
    }
}
