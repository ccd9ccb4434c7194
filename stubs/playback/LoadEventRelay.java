// Stand-in for media3's androidx.media3.exoplayer.MediaSourceList.ForwardingEventListener
// (package-private): session = its outer MediaSourceList, listener = that list's eventListener.
package playback;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;

public final class LoadEventRelay {
    public Session session;

    public static final class Session {
        public AnalyticsCollector listener;
    }
}
