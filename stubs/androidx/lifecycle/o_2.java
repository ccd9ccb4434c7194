// Stand-in for an R8 outline of new android.view.SurfaceControl.Transaction() (R8 placed it in
// androidx.lifecycle; the real lifecycle jars have no class o_2).
package androidx.lifecycle;

import android.view.SurfaceControl;

public final class o_2 {
    private o_2() {
    }

    public static SurfaceControl.Transaction k() {
        return new SurfaceControl.Transaction();
    }
}
