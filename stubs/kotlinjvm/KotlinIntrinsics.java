// Stand-in for kotlin.jvm.internal.Intrinsics: only the members PlaylistUtils' merged code uses.
package kotlinjvm;

import kotlin.jvm.internal.Intrinsics;

public final class KotlinIntrinsics {

    private KotlinIntrinsics() {}

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
