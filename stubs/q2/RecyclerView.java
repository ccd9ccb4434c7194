// Stand-in for recyclerview's androidx.recyclerview.widget.RecyclerView as R8 left it (J =
// mItemAnimator, j0 = mPostedAnimatorRunner). In q2 so the real RecyclerView PlayerView needs is
// never shadowed.
package q2;

public class RecyclerView {
    public a0_2 J;
    public boolean j0;
}
