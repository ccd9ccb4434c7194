// Stand-in for recyclerview's FastScroller as R8 left it (z = mShowHideAnimator, A =
// mAnimationState).
package q2;

import android.animation.ValueAnimator;

public class l_2 {
    public final ValueAnimator z = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int A;
}
