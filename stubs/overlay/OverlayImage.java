// Stand-in for an unidentified library type: an overlay item's image (a type only here).
package overlay;

public interface OverlayImage {
}
