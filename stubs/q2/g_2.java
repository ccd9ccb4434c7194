// Stand-in for recyclerview's DefaultItemAnimator.MoveInfo as R8 left it (a = holder).
package q2;

public final class g_2 {
    public final q0_2 a;

    public g_2(q0_2 holder) {
        this.a = holder;
    }
}
