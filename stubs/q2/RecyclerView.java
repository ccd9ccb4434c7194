// Stand-in for recyclerview's androidx.recyclerview.widget.RecyclerView as R8 left it (its item
// animator, and whether the animator runner is posted). In q2 so the real RecyclerView PlayerView
// needs is never shadowed.
package q2;

public class RecyclerView {
    public ItemAnimator mItemAnimator;
    public boolean mPostedAnimatorRunner;
}
