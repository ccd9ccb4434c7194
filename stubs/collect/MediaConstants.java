// Stand-in for com.google.common.collect.ImmutableMap.of(): only the member PlaylistUtils' merged code uses.
package collect;

import java.util.Collections;
import java.util.Map;

public final class MediaConstants {

    public static final Map EMPTY_HEADERS = Collections.emptyMap();

    private MediaConstants() {}
}
