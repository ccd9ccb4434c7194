// Stand-in for an unidentified library class: the overlay's current text and its renderer.
package overlay;

public final class OverlayState {
    public OverlayRenderer renderer;
    public String text;
}
