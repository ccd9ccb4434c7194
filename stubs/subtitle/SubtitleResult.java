// Stand-in for media3's androidx.media3.extractor.text.Subtitle (CuesWithTimingSubtitle): the cue
// events of one parsed payload.
package subtitle;

import java.util.List;

public final class SubtitleResult {
    public final List events;

    public SubtitleResult(List events) {
        this.events = events;
    }
}
