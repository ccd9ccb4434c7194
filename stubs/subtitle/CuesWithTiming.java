// Stand-in for media3's androidx.media3.extractor.text.CuesWithTiming (arguments in the order the
// merged PGS code passes them: start, duration, cues).
package subtitle;

import java.util.List;

public final class CuesWithTiming {
    public final long startTimeUs;
    public final long durationUs;
    public final List cues;

    public CuesWithTiming(long startTimeUs, long durationUs, List cues) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.cues = cues;
    }
}
