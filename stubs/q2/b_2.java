// Stand-in for the batch runnables of recyclerview's DefaultItemAnimator.runPendingAnimations (kind
// 0 moves, 1 changes, 2 additions): the batch is finished and leaves its list.
package q2;

import java.util.ArrayList;

public final class b_2 implements Runnable {
    private final h_2 owner;
    private final ArrayList batch;
    private final int kind;

    public b_2(h_2 owner, ArrayList batch, int kind) {
        this.owner = owner;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList<?> batches = kind == 0 ? owner.m : kind == 1 ? owner.n : owner.l;
        batches.removeIf(entry -> entry == batch);
        batch.clear();
    }
}
