package app.ui;

import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.window.SurfaceSyncGroup;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import audio.ListenerSet;
import core.SurfaceSyncGroupCompatV34;
import output.AudioTrackAudioOutput;
import overlay.ImageStore;
import overlay.OverlayImage;
import overlay.OverlayItem;
import overlay.OverlayRenderer;
import overlay.OverlayState;
import overlay.OverlayTask;
import playback.MediaPeriodQueue;
import queue.DefaultAnalyticsCollector;
import queue.MediaPeriodQueueTracker;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * One Runnable chosen by kind. The kind-4 constructor stores text in first and target in second.
 * The default branch handles kind 4 and any kind not listed.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public DispatchRunnable(OverlayTask target, String text, OverlayItem item) {
        this.kind = 4;
        this.second = target;
        this.first = text;
        this.third = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String key = (String) first;
                ImageView target = (ImageView) second;
                Bitmap bitmap = (Bitmap) third;
                // Only show the bitmap if the view was not reused for another key meanwhile.
                if (key.equals(target.getTag()))
                    target.setImageBitmap(bitmap);
                break;
            }
            case 1: {
                MediaPeriodQueue periodQueue = (MediaPeriodQueue) first;
                ImmutableList.Builder builder = (ImmutableList.Builder) second;
                MediaPeriodId readingPeriodId = (MediaPeriodId) third;
                DefaultAnalyticsCollector analyticsCollector = periodQueue.analyticsCollector;
                ImmutableList queue = builder.build();
                MediaPeriodQueueTracker tracker = analyticsCollector.mediaPeriodQueueTracker;
                Player player = analyticsCollector.player;
                // getClass() is called only to throw NullPointerException early if player or tracker
                // is null.
                player.getClass();
                tracker.getClass();
                // mediaPeriodQueue is always replaced. playingMediaPeriod and readingMediaPeriod
                // change only for a non-empty queue, and then readingPeriodId must not be null.
                tracker.mediaPeriodQueue = ImmutableList.copyOf(queue);
                if (!queue.isEmpty()) {
                    tracker.playingMediaPeriod = (MediaPeriodId) queue.get(0);
                    tracker.readingMediaPeriod = Objects.requireNonNull(readingPeriodId);
                }
                // currentPlayerMediaPeriod is resolved only when no value is set yet.
                if (tracker.currentPlayerMediaPeriod == null) {
                    tracker.currentPlayerMediaPeriod = MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(player, tracker.mediaPeriodQueue, tracker.playingMediaPeriod, tracker.period);
                }
                tracker.updateMediaPeriodTimelines(player.getCurrentTimeline());
                break;
            }
            case 2: {
                AudioTrack track = (AudioTrack) first;
                Handler handler = (Handler) second;
                ListenerSet listeners = (ListenerSet) third;
                // The finally block makes sure the listeners are notified and the counter is
                // decremented even if flush or release throws.
                try {
                    track.flush();
                    track.release();
                } finally {
                    // Posting to a handler whose looper thread has ended would lose the message,
                    // so the post is skipped in that case.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new DeferredTask(14, listeners));
                    }
                    synchronized (AudioTrackAudioOutput.releaseExecutorLock) {
                        // The last pending release shuts down the shared executor and clears it.
                        // The counter is changed only under releaseExecutorLock.
                        if (--AudioTrackAudioOutput.pendingReleaseCount == 0) {
                            ExecutorService service = AudioTrackAudioOutput.releaseExecutor;
                            Objects.requireNonNull(service);
                            service.shutdown();
                            AudioTrackAudioOutput.releaseExecutor = null;
                        }
                    }
                }
                break;
            }
            case 3: {
                SurfaceSyncGroupCompatV34 owner = (SurfaceSyncGroupCompatV34) first;
                SurfaceView surfaceView = (SurfaceView) second;
                DeferredTask action = (DeferredTask) third;
                owner.getClass();
                AttachedSurfaceControl surfaceControl = surfaceView.getRootSurfaceControl();
                // Null when the view is not attached to a window. In that case nothing is synced
                // and the action does not run.
                if (surfaceControl != null) {
                    SurfaceSyncGroup syncGroup = new SurfaceSyncGroup("exo-sync-b-334901521");
                    owner.surfaceSyncGroup = syncGroup;
                    // The action runs only after the surface joins the sync group, so its changes
                    // are part of that sync.
                    Preconditions.checkState(syncGroup.add(surfaceControl, () -> {}));
                    action.run();
                    surfaceControl.applyTransactionOnDraw(new SurfaceControl.Transaction());
                }
                break;
            }
            default: {
                OverlayTask task = (OverlayTask) second;
                String text = (String) first;
                OverlayItem item = (OverlayItem) third;
                OverlayState overlayState = (OverlayState) task.host.state;
                OverlayRenderer renderer = overlayState.renderer;
                // The text is always updated. The image is stored by item id only when the item has
                // one, which marks the renderer dirty.
                overlayState.text = text;
                OverlayImage image = item.image();
                if (image != null) {
                    ImageStore imageStore = renderer.imageStore;
                    imageStore.cache.images.put(item.id(), image);
                    renderer.dirty = true;
                }
                renderer.invalidate();
                break;
            }
        }
    }
}
