package app.ui;

import android.widget.SeekBar;

import com.dordano.iptv.MainActivity;

import app.iptv.playlist.PlaylistUtils;

import java.util.Objects;

public final class SeekBarListener
        implements SeekBar.OnSeekBarChangeListener {

    public final PlaybackProgressBar owner;

    public SeekBarListener(PlaybackProgressBar owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(
            SeekBar seekBar,
            int progress,
            boolean fromUser
    ) {
        PlaybackProgressBar pb = owner;
        MainActivity activity = pb.activity;

        // Progress set by code is ignored. Only user changes update the label or seek.
        if (!fromUser) {
            return;
        }

        // During a touch drag, the value captured at touch start is used, so the label stays
        // stable.
        long duration =
                pb.seeking
                        ? pb.lastUpdateTime
                        : activity.player.getDuration();

        pb.positionLabel.setText(
                PlaylistUtils.formatDuration(
                        PlaylistUtils.progressToPosition(
                                progress,
                                duration
                        )
                )
        );

        // Changes without a touch drag, such as key presses, seek immediately and restart the hide
        // timer.
        if (!pb.seeking && pb.isSeekable()) {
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
        PlaybackProgressBar pb = owner;
        MainActivity activity = pb.activity;

        // Controls stay pinned and the hide task is cancelled for the whole drag.
        pb.seeking = true;
        activity.keepControlsVisible = true;

        // Snapshots the current media item so release can tell whether it changed during the drag.
        pb.listener = activity.player.getCurrentMediaItem();
        pb.lastUpdateTime =
                activity.player.getDuration();

        activity.handler.removeCallbacks(
                activity.hideControlsRunnable
        );
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PlaybackProgressBar pb = owner;
        MainActivity activity = pb.activity;

        // The seek on release is applied only if the media item still matches the touch-start one.
        if (pb.isSeekable()
                && Objects.equals(
                        pb.listener,
                        activity.player.getCurrentMediaItem()
                )) {
            activity.player.seekTo(
                    PlaylistUtils.progressToPosition(
                            seekBar.getProgress(),
                            activity.player.getDuration()
                    )
            );
        }

        // The flags are cleared before updateProgress, so the refresh shows live values again.
        pb.seeking = false;
        activity.keepControlsVisible = false;

        pb.updateProgress();
        activity.scheduleControlsHide();
    }
}
