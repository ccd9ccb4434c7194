// Stand-in for an unidentified library class: the overlay images by item id.
package overlay;

import java.util.HashMap;
import java.util.Map;

public final class ImageStore {
    public final Cache cache = new Cache();

    public static final class Cache {
        public final Map<Object, OverlayImage> images = new HashMap<>();
    }
}
