// Stand-in for recyclerview's DefaultItemAnimator.ChangeInfo as R8 left it (a = oldHolder).
package q2;

public final class f_2 {
    public final q0_2 a;

    public f_2(q0_2 oldHolder) {
        this.a = oldHolder;
    }
}
