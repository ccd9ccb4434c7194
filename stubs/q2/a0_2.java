// Stand-in for recyclerview's RecyclerView.ItemAnimator as R8 left it (a type only here).
package q2;

public abstract class a0_2 {
}
