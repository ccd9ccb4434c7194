// Stand-in for recyclerview's DefaultItemAnimator as R8 left it: d/e/f = remove/move/change
// durations; h/i/j/k = pending removals/additions/moves/changes; l/m/n = additions/moves/changes
// batches; q = running remove animations.
package q2;

import java.util.ArrayList;

public class h_2 extends a0_2 {
    public long d = 120;
    public long e = 250;
    public long f = 250;
    public final ArrayList h = new ArrayList();
    public final ArrayList i = new ArrayList();
    public final ArrayList j = new ArrayList();
    public final ArrayList k = new ArrayList();
    public final ArrayList l = new ArrayList();
    public final ArrayList m = new ArrayList();
    public final ArrayList n = new ArrayList();
    public final ArrayList q = new ArrayList();
}
