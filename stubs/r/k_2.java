// Stand-in for an R8 class-initialisation leftover of androidx.core's ViewCompat (a reflected
// Field); DeferredTask reads it only to initialise the class, the value is unused.
package r;

import java.lang.reflect.Field;

public final class k_2 {
    public static Field a;

    private k_2() {
    }
}
