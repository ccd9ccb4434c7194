/*
 * Runnable that does one of several deferred jobs on the object in target, chosen by kind; each
 * kind expects one fixed target type and casts to it without checking. Kind 0 keeps reposting
 * itself as a half-second loop for a PlaybackProgressBar. Kind 1 restarts a FastScroller's
 * animator, and kind 2 starts the pending animations of a RecyclerView's item animator. Kinds 3, 7
 * and 8 each make single calls, and kinds 4 to 6 and any unlisted value use the default branch.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import q2.RecyclerView;
import q2.StaggeredGridLayoutManager;

import java.util.ArrayList;

public final class DeferredTask implements Runnable {

    /**
     * Selects the branch in run. The code that posts the task must pair it with the matching
     * target type, or that branch's cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                PlaybackProgressBar progressBar = (PlaybackProgressBar) target;

                progressBar.updateProgress();

                // Reposts this same instance every 500 ms, so one task keeps refreshing the bar;
                // the loop stops on its own once the bar is no longer attached to a window.
                if (progressBar.isAttachedToWindow()) {
                    progressBar.postDelayed(this, 500L);
                }
                break;

            case 1:
                q2.FastScroller scroller = (q2.FastScroller) target;
                ValueAnimator animator = scroller.mShowHideAnimator;

                // Only state values 1 and 2 continue. Value 1 cancels the running animator first,
                // and other values leave everything as it is.
                switch (scroller.mAnimationState) {
                    case 1:
                        animator.cancel();
                        break;

                    case 2:
                        break;

                    default:
                        return;
                }

                // State is set to 3 before restarting, so a second run of this task returns early.
                scroller.mAnimationState = 3;
                // Animates from the animator's current value down to 0 over 500 ms, so a cancelled
                // run continues from where it stopped instead of jumping.
                animator.setFloatValues(
                        ((Float) animator.getAnimatedValue()).floatValue(),
                        0.0f
                );
                animator.setDuration(500);
                animator.start();
                break;

            case 2:
                RecyclerView recyclerView = (RecyclerView) target;
                q2.ItemAnimator itemAnimator = recyclerView.mItemAnimator;

                if (itemAnimator != null) {
                    q2.DefaultItemAnimator defaultAnimator = (q2.DefaultItemAnimator) itemAnimator;

                    long removeDuration = defaultAnimator.mRemoveDuration;

                    boolean removeAnimations = !defaultAnimator.mPendingRemovals.isEmpty();
                    boolean moveAnimations = !defaultAnimator.mPendingMoves.isEmpty();
                    boolean changeAnimations = !defaultAnimator.mPendingChanges.isEmpty();
                    boolean addAnimations = !defaultAnimator.mPendingAdditions.isEmpty();

                    if (removeAnimations || moveAnimations || addAnimations || changeAnimations) {
                        // Removals start at once: each item view fades to alpha 0 over the remove
                        // duration and is tracked in mRemoveAnimations.
                        int size = defaultAnimator.mPendingRemovals.size();

                        for (int index = 0; index < size; index++) {
                            q2.ViewHolder viewHolder = (q2.ViewHolder) defaultAnimator.mPendingRemovals.get(index);
                            View view = viewHolder.itemView;
                            ViewPropertyAnimator animation = view.animate();

                            defaultAnimator.mRemoveAnimations.add(viewHolder);

                            animation.setDuration(removeDuration)
                                    .alpha(0.0f)
                                    .setListener(new q2.RemoveAnimationListener(defaultAnimator, viewHolder, animation, view))
                                    .start();
                        }

                        defaultAnimator.mPendingRemovals.clear();

                        if (moveAnimations) {
                            // The pending list is copied before it is cleared, so the batch
                            // runnable keeps its own list; get(0) below cannot fail because
                            // moveAnimations means the copy has at least one item.
                            ArrayList<q2.MoveInfo> movingItems = new ArrayList<>(defaultAnimator.mPendingMoves);

                            defaultAnimator.mMovesList.add(movingItems);
                            defaultAnimator.mPendingMoves.clear();

                            q2.AnimationBatchRunnable move = new q2.AnimationBatchRunnable(defaultAnimator, movingItems, 0);

                            // When removals exist, the move batch is posted on the first moving
                            // item's view to start once the removals end.
                            if (removeAnimations) {
                                View view = movingItems.get(0).holder.itemView;
                                view.postOnAnimationDelayed(move, removeDuration);
                            } else {
                                move.run();
                            }
                        }

                        if (changeAnimations) {
                            ArrayList<q2.ChangeInfo> changingItems = new ArrayList<>(defaultAnimator.mPendingChanges);

                            defaultAnimator.mChangesList.add(changingItems);
                            defaultAnimator.mPendingChanges.clear();

                            q2.AnimationBatchRunnable change = new q2.AnimationBatchRunnable(defaultAnimator, changingItems, 1);

                            if (removeAnimations) {
                                View view = changingItems.get(0).oldHolder.itemView;
                                view.postOnAnimationDelayed(change, removeDuration);
                            } else {
                                change.run();
                            }
                        }

                        if (addAnimations) {
                            ArrayList<q2.ViewHolder> addingItems = new ArrayList<>(defaultAnimator.mPendingAdditions);

                            defaultAnimator.mAdditionsList.add(addingItems);
                            defaultAnimator.mPendingAdditions.clear();

                            q2.AnimationBatchRunnable add = new q2.AnimationBatchRunnable(defaultAnimator, addingItems, 2);

                            if (removeAnimations || moveAnimations || changeAnimations) {
                                long removeDelay = removeAnimations ? removeDuration : 0L;
                                long moveDelay = moveAnimations ? defaultAnimator.mMoveDuration : 0L;
                                long changeDelay = changeAnimations ? defaultAnimator.mChangeDuration : 0L;
                                // Additions wait for the removals plus the longer of the move and
                                // change durations. For example, remove 120, move 250 and no
                                // changes give 120 + max(250, 0) = 370 ms.
                                long totalDelay = Math.max(moveDelay, changeDelay) + removeDelay;

                                View view = addingItems.get(0).itemView;
                                view.postOnAnimationDelayed(add, totalDelay);
                            } else {
                                add.run();
                            }
                        }
                    }
                }

                // Reset even when there is no item animator.
                recyclerView.mPostedAnimatorRunner = false;
                break;

            // Kind 3 makes a single call on the layout manager and does not repost itself.
            case 3:
                ((StaggeredGridLayoutManager) target).checkForGaps();
                break;

            case 7:
                // Posted by HomeMenuView on TV, so the first focus is on "Canlı TV".
                ((HomeMenuView) target).liveButton.requestFocus();
                break;

            case 8:
                // CatalogSearchWatcher's 160 ms debounce: the pending task is done, so it is cleared
                // before the list is filtered with the stored query.
                CatalogSearchWatcher watcher = (CatalogSearchWatcher) target;
                watcher.activity.deferredTask = null;
                watcher.activity.refreshChannelList();
                break;

            // Reached by kinds 4, 5 and 6 and by any other value not listed above.
            default:
                ((x0.l_2) target).d();
                break;
        }
    }
}
