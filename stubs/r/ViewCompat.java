// Stand-in for an R8 class-initialisation leftover of androidx.core's ViewCompat (a reflected
// Field, under its R8 name a); DeferredTask reads it only to initialise the class, the value is
// unused.
package r;

import java.lang.reflect.Field;

public final class ViewCompat {
    public static Field a;

    private ViewCompat() {
    }
}
