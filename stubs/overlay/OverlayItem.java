// Stand-in for an unidentified library type: an overlay item with an id and an optional image.
package overlay;

public interface OverlayItem {
    OverlayImage image();

    Object id();
}
