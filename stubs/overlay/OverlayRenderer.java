// Stand-in for an unidentified library class: draws the overlay; dirty marks a changed image.
package overlay;

public abstract class OverlayRenderer {
    public ImageStore imageStore;
    public boolean dirty;

    public abstract void invalidate();
}
