// Stand-in for recyclerview's DefaultItemAnimator.ChangeInfo as R8 left it.
package q2;

public final class ChangeInfo {
    public final ViewHolder oldHolder;

    public ChangeInfo(ViewHolder oldHolder) {
        this.oldHolder = oldHolder;
    }
}
