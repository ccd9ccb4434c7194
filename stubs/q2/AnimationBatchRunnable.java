// Stand-in for the batch runnables of recyclerview's DefaultItemAnimator.runPendingAnimations (kind
// 0 moves, 1 changes, 2 additions): the batch is finished and leaves its list.
package q2;

import java.util.ArrayList;

public final class AnimationBatchRunnable implements Runnable {
    private final DefaultItemAnimator owner;
    private final ArrayList batch;
    private final int kind;

    public AnimationBatchRunnable(DefaultItemAnimator owner, ArrayList batch, int kind) {
        this.owner = owner;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList<?> batches = kind == 0 ? owner.mMovesList : kind == 1 ? owner.mChangesList : owner.mAdditionsList;
        batches.removeIf(entry -> entry == batch);
        batch.clear();
    }
}
