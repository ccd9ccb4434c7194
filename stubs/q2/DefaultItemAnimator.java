// Stand-in for recyclerview's DefaultItemAnimator as R8 left it: the pending removals, additions,
// moves and changes, the batches of additions, moves and changes, and the running remove
// animations.
package q2;

import java.util.ArrayList;

public class DefaultItemAnimator extends ItemAnimator {
    public final ArrayList mPendingRemovals = new ArrayList();
    public final ArrayList mPendingAdditions = new ArrayList();
    public final ArrayList mPendingMoves = new ArrayList();
    public final ArrayList mPendingChanges = new ArrayList();
    public final ArrayList mAdditionsList = new ArrayList();
    public final ArrayList mMovesList = new ArrayList();
    public final ArrayList mChangesList = new ArrayList();
    public final ArrayList mRemoveAnimations = new ArrayList();
}
