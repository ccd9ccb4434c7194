// Stand-in for recyclerview's RecyclerView.ItemAnimator as R8 left it (its private durations read
// directly).
package q2;

public abstract class ItemAnimator {
    public long mRemoveDuration = 120;
    public long mMoveDuration = 250;
    public long mChangeDuration = 250;
}
