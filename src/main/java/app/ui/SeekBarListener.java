/*
 * Connects the playback seek bar to the player, turning progress values into positions with
 * PlaylistUtils.progressToPosition. During a touch drag only the time label moves and the seek
 * waits for release, while user changes without a drag seek at once. While dragging, the controls
 * stay visible and the pending hide is cancelled; release schedules the hide again.
 */
package app.ui;

import android.widget.SeekBar;

import com.dordano.iptv.MainActivity;

import app.iptv.playlist.PlaylistUtils;

import java.util.Objects;

public final class SeekBarListener
        implements SeekBar.OnSeekBarChangeListener {

    public final PlaybackProgressBar progressBar;

    public SeekBarListener(PlaybackProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(
            SeekBar seekBar,
            int progress,
            boolean fromUser
    ) {
        MainActivity activity = progressBar.activity;

        // Programmatic progress changes return here, so only user input moves the label or seeks.
        if (!fromUser) {
            return;
        }

        // During a drag the duration snapshot from touch start is used, so the label is computed
        // against the same duration for the whole drag.
        long duration =
                progressBar.seeking
                        ? progressBar.dragDuration
                        : activity.player.getDuration();

        progressBar.positionLabel.setText(
                PlaylistUtils.formatDuration(
                        PlaylistUtils.progressToPosition(
                                progress,
                                duration
                        )
                )
        );

        if (!progressBar.seeking && progressBar.isSeekable()) {
            activity.player.seekTo(
                    PlaylistUtils.progressToPosition(
                            progress,
                            duration
                    )
            );

            activity.scheduleControlsHide();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MainActivity activity = progressBar.activity;

        progressBar.seeking = true;
        activity.keepControlsVisible = true;

        // Snapshots the current media item so release can tell whether it changed during the drag.
        progressBar.dragMediaItem = activity.player.getCurrentMediaItem();
        progressBar.dragDuration =
                activity.player.getDuration();

        activity.handler.removeCallbacks(
                activity.hideControlsRunnable
        );
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MainActivity activity = progressBar.activity;

        // The seek on release is applied only if the media item still matches the touch-start one.
        if (progressBar.isSeekable()
                && Objects.equals(
                        progressBar.dragMediaItem,
                        activity.player.getCurrentMediaItem()
                )) {
            // Release computes the position from the player's current duration, not from the drag
            // snapshot.
            activity.player.seekTo(
                    PlaylistUtils.progressToPosition(
                            seekBar.getProgress(),
                            activity.player.getDuration()
                    )
            );
        }

        progressBar.seeking = false;
        activity.keepControlsVisible = false;

        progressBar.updateProgress();
        activity.scheduleControlsHide();
    }
}
