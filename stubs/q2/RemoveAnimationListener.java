// Stand-in for the remove-animation listener of recyclerview's
// DefaultItemAnimator.animateRemoveImpl: when the fade ends the view is made opaque again and the
// holder leaves the running removals.
package q2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class RemoveAnimationListener extends AnimatorListenerAdapter {
    private final DefaultItemAnimator owner;
    private final ViewHolder holder;
    private final ViewPropertyAnimator animation;
    private final View view;

    public RemoveAnimationListener(DefaultItemAnimator owner, ViewHolder holder,
            ViewPropertyAnimator animation, View view) {
        this.owner = owner;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.setListener(null);
        view.setAlpha(1.0f);
        owner.mRemoveAnimations.remove(holder);
    }
}
