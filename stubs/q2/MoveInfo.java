// Stand-in for recyclerview's DefaultItemAnimator.MoveInfo as R8 left it.
package q2;

public final class MoveInfo {
    public final ViewHolder holder;

    public MoveInfo(ViewHolder holder) {
        this.holder = holder;
    }
}
