// Stand-in for media3's androidx.media3.exoplayer.MediaSourceList.ForwardingEventListener
// (package-private): session = its outer MediaSourceList, listener = that list's eventListener,
// onLoadEvent = MediaSourceEventListener#onLoadStarted.
package playback;

import media.LoadInfo;
import media.MediaEntry;
import source.LoadRequest;

public final class LoadEventRelay {
    public Session session;

    public static final class Session {
        public Listener listener;
    }

    public interface Listener {
        void onLoadEvent(Integer windowIndex, MediaEntry mediaPeriodId, LoadInfo loadEventInfo,
                LoadRequest mediaLoadData, int retryCount);
    }
}
