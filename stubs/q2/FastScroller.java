// Stand-in for recyclerview's FastScroller as R8 left it (package-private there): the animator that
// shows and hides the scrollbar, and its animation state (1 fading in, 2 in, 3 fading out).
package q2;

import android.animation.ValueAnimator;

public class FastScroller {
    public final ValueAnimator mShowHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int mAnimationState;
}
