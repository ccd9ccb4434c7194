// Stand-in for the public helpers R8 merged into one class: Guava's Strings.lenientFormat, Preconditions.checkNotNull
// and checkArgument and IntMath.checkedAdd, and androidx.core's TypefaceCompatUtil.getTempFile and copyToFile.
// PlaylistUtils' merged code calls checkNotNull and checkArgument here and the real classes for the others.
package base;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.graphics.TypefaceCompatUtil;

import com.google.common.base.Strings;
import com.google.common.math.IntMath;

import java.io.File;

public final class Preconditions {

    private Preconditions() {}

    public static String lenientFormat(String template, Object... args) {
        return Strings.lenientFormat(template, args);
    }

    public static Object checkNotNull(Object reference, Object errorMessage) {
        return com.google.common.base.Preconditions.checkNotNull(reference, errorMessage);
    }

    public static void checkArgument(boolean expression) {
        com.google.common.base.Preconditions.checkArgument(expression);
    }

    // The sum, or ArithmeticException when it overflows an int.
    public static int ensureMask(int a, int b) {
        return IntMath.checkedAdd(a, b);
    }

    // A new file in the cache directory, or null when none can be made.
    public static File cacheFileFor(Context context) {
        return TypefaceCompatUtil.getTempFile(context);
    }

    public static boolean writeFontResource(File file, Resources resources, int id) {
        return TypefaceCompatUtil.copyToFile(file, resources, id);
    }
}
