// Stand-in for media3's androidx.media3.extractor.text.CuesWithTimingSubtitle (package-private
// there), the Subtitle that SubtitleParser.parseToLegacySubtitle returns: the cue events of one
// parsed payload.
package subtitle;

import java.util.List;

public final class CuesWithTimingSubtitle {
    public final List events;

    public CuesWithTimingSubtitle(List events) {
        this.events = events;
    }
}
