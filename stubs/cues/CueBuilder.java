// Stand-in for media3's androidx.media3.extractor.text.pgs.PgsParser.CueBuilder (package-private
// there).
package cues;

import util.ParsableByteArray;

public final class CueBuilder {
    /** Palette entry ids run 0..255. */
    public final int[] palette = new int[256];
    public final ParsableByteArray bitmapData = new ParsableByteArray();
    public boolean paletteReady;
    public int planeWidth;
    public int planeHeight;
    public int bitmapX;
    public int bitmapY;
    public int bitmapWidth;
    public int bitmapHeight;
}
