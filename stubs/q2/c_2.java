// Stand-in for the remove-animation listener of recyclerview's
// DefaultItemAnimator.animateRemoveImpl: when the fade ends the view is made opaque again and the
// holder leaves the running removals.
package q2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class c_2 extends AnimatorListenerAdapter {
    private final h_2 owner;
    private final q0_2 holder;
    private final ViewPropertyAnimator animation;
    private final View view;

    public c_2(h_2 owner, q0_2 holder, ViewPropertyAnimator animation, View view) {
        this.owner = owner;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.setListener(null);
        view.setAlpha(1.0f);
        owner.q.remove(holder);
    }
}
