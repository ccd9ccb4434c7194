// Stand-in for media3's androidx.media3.exoplayer.MediaSourceList.ForwardingEventListener
// (package-private): mediaSourceList is its outer MediaSourceList.
package playback;

public final class ForwardingEventListener {
    public MediaSourceList mediaSourceList;
}
