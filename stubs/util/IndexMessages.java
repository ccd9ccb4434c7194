// Stand-in for R8-outlined library helpers: a StringBuilder message, and media3's default
// SubtitleParser.parseToLegacySubtitle (as SubtitleDecoder.parse calls it, without the offset).
package util;

import app.ui.SubtitleDecoder;
import subtitle.SubtitleCallback;
import subtitle.SubtitleResult;

import java.util.ArrayList;

public final class IndexMessages {
    private IndexMessages() {
    }

    public static StringBuilder withNumber(int number, String text) {
        return new StringBuilder(text).append(number);
    }

    /** Collects every cue event of data[0, length) into one result. */
    public static SubtitleResult toResult(SubtitleDecoder parser, byte[] data, int length) {
        ArrayList events = new ArrayList();
        parser.decode(data, 0, length, new SubtitleCallback(), events::add);
        return new SubtitleResult(events);
    }
}
