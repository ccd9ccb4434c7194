// Stand-in for an R8 outline of android.view.AttachedSurfaceControl#applyTransactionOnDraw (API
// 33).
package output;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public final class SurfaceControls {
    private SurfaceControls() {
    }

    public static void apply(AttachedSurfaceControl surfaceControl,
            SurfaceControl.Transaction transaction) {
        surfaceControl.applyTransactionOnDraw(transaction);
    }
}
