// Stand-in for an unidentified library class: the owner of DispatchRunnable's kind-4 overlay
// update, whose host holds the overlay state.
package overlay;

public final class OverlayTask {
    public final Host host = new Host();

    public static final class Host {
        /** An OverlayState. */
        public Object state;
    }
}
