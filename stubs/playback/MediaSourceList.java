// Stand-in for media3's androidx.media3.exoplayer.MediaSourceList (package-private there; its
// private eventListener).
package playback;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;

public final class MediaSourceList {
    public AnalyticsCollector eventListener;
}
