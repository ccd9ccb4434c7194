package app.ui;

import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.window.SurfaceSyncGroup;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline.Period;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import audio.AudioCallback;
import core.SurfaceSyncHolder;
import output.AudioReleaser;
import output.SurfaceControls;
import overlay.ImageStore;
import overlay.OverlayImage;
import overlay.OverlayItem;
import overlay.OverlayRenderer;
import overlay.OverlayState;
import overlay.OverlayTask;
import playback.QueueUpdater;
import playback.SyncGroups;
import queue.QueueHolder;
import queue.QueueState;
import sync.SyncCallback;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * One Runnable chosen by kind. The kind-4 constructor stores reason in first and target in second.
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

    public DispatchRunnable(OverlayTask target, String reason, OverlayItem item) {
        this.kind = 4;
        this.second = target;
        this.first = reason;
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
                QueueUpdater owner = (QueueUpdater) first;
                ImmutableList.Builder tracks = (ImmutableList.Builder) second;
                MediaPeriodId initialTrack = (MediaPeriodId) third;
                QueueHolder host = owner.queueHolder;
                ImmutableList list = tracks.build();
                QueueState state = host.state;
                Player player = host.player;
                // getClass() is called only to throw NullPointerException early if player or state
                // is null.
                player.getClass();
                state.getClass();
                // items is always replaced. head and selected change only for a non-empty list,
                // and then initialTrack must not be null.
                state.items = ImmutableList.copyOf(list);
                if (!list.isEmpty()) {
                    state.head = (MediaPeriodId) list.get(0);
                    state.selected = Objects.requireNonNull(initialTrack);
                }
                // current is resolved only when no value is set yet.
                if (state.current == null) {
                    state.current = QueueState.resolve(player, (ImmutableList) state.items, (MediaPeriodId) state.head, (Period) state.options);
                }
                state.refresh(player.getCurrentTimeline());
                break;
            }
            case 2: {
                AudioTrack track = (AudioTrack) first;
                Handler handler = (Handler) second;
                AudioCallback callback = (AudioCallback) third;
                // The finally block makes sure the callback is posted and the counter is
                // decremented even if flush or release throws.
                try {
                    track.flush();
                    track.release();
                } finally {
                    // Posting to a handler whose looper thread has ended would lose the message,
                    // so the post is skipped in that case.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new DeferredTask(14, callback));
                    }
                    synchronized (AudioReleaser.releaseLock) {
                        // The last pending release shuts down the shared executor and clears it.
                        // The counter is changed only under releaseLock.
                        if (--AudioReleaser.pendingReleases == 0) {
                            ExecutorService service = AudioReleaser.releaseExecutor;
                            Objects.requireNonNull(service);
                            service.shutdown();
                            AudioReleaser.releaseExecutor = null;
                        }
                    }
                }
                break;
            }
            case 3: {
                SurfaceSyncHolder owner = (SurfaceSyncHolder) first;
                SurfaceView surfaceView = (SurfaceView) second;
                DeferredTask action = (DeferredTask) third;
                owner.getClass();
                AttachedSurfaceControl surfaceControl = surfaceView.getRootSurfaceControl();
                // Null when the view is not attached to a window. In that case nothing is synced
                // and the action does not run.
                if (surfaceControl != null) {
                    SurfaceSyncGroup syncGroup = SyncGroups.create();
                    owner.syncGroup = syncGroup;
                    // The action runs only after the surface joins the sync group, so its changes
                    // are part of that sync.
                    Preconditions.checkState(syncGroup.add(surfaceControl, new SyncCallback()));
                    action.run();
                    SurfaceControls.apply(surfaceControl, androidx.lifecycle.o_2.k());
                }
                break;
            }
            default: {
                OverlayTask trackBar = (OverlayTask) second;
                String cueText = (String) first;
                OverlayItem cue = (OverlayItem) third;
                OverlayState coreContext = (OverlayState) trackBar.host.state;
                OverlayRenderer subtitleListener = coreContext.renderer;
                // The text is always updated. The image is stored by cue id only when the cue has
                // one, which marks the renderer dirty.
                coreContext.text = cueText;
                OverlayImage image = cue.image();
                if (image != null) {
                    ImageStore imageListener = subtitleListener.imageStore;
                    imageListener.cache.images.put(cue.id(), image);
                    subtitleListener.dirty = true;
                }
                subtitleListener.invalidate();
                break;
            }
        }
    }
}
