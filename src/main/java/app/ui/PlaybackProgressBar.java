package app.ui;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.dordano.iptv.MainActivity;

import app.iptv.playlist.PlaylistUtils;

/**
 * The fullscreen controls' seek row: position label, a seek bar on a 0..10000 scale and the
 * duration label. It refreshes itself every 500 ms while attached (DeferredTask kind 0); a drag
 * is handled by SeekBarListener, which seeks on release.
 */
public final class PlaybackProgressBar extends LinearLayout {
    public final MainActivity activity;
    // True while a touch drag is on; the refresh then leaves the bar and labels to the drag.
    public boolean seeking;
    // The duration at drag start, so the label follows the drag on a stable scale.
    public long dragDuration;
    // The media item at drag start; the release seeks only if it is still the current one.
    public MediaItem dragMediaItem;
    public final TextView positionLabel;
    public final TextView durationLabel;
    public final SeekBar seekBar;
    // One task for the whole life of the view, so a re-attach never starts a second loop.
    public final DeferredTask refreshTask = new DeferredTask(0, this);

    public PlaybackProgressBar(MainActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(activity.dp(12.0f), activity.dp(4.0f), activity.dp(12.0f), 0);
        positionLabel = activity.createLabel(12, MainActivity.TEXT_COLOR, "00:00", false);
        addView(positionLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(activity);
        // 0..10000 is the scale of PlaylistUtils.progressToPosition and positionToProgress.
        seekBar.setMax(10000);
        seekBar.setProgressTintList(ColorStateList.valueOf(0xFF5DEDE6));
        seekBar.setThumbTintList(ColorStateList.valueOf(0xFF5DEDE6));
        // Disabled until updateProgress finds a seekable item, so live streams cannot be dragged.
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Width 0 with weight 1 gives the bar the width the two labels leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        durationLabel = activity.createLabel(12, MainActivity.SECONDARY_TEXT_COLOR, "--:--", false);
        addView(durationLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loop stops by itself once the bar is detached (the controls are rebuilt on every
        // fullscreen entry), so it is started again on each attach.
        removeCallbacks(this.refreshTask);
        post(this.refreshTask);
    }

    /**
     * Films and series only: live items (type 1) never seek, and the player must know the
     * duration and report the item as seekable.
     */
    public final boolean isSeekable() {
        Player player = this.activity.player;
        Channel item = this.activity.currentItem;
        return player != null && item != null && item.type != 1 && player.getDuration() > 0
                && player.isCurrentMediaItemSeekable();
    }

    public final void updateProgress() {
        // During a drag the bar and the label follow the finger until release.
        if (this.seeking) {
            return;
        }
        Player player = this.activity.player;
        long position = player == null ? 0L : player.getCurrentPosition();
        // getDuration is negative (C.TIME_UNSET) while the duration is unknown, e.g. for live
        // streams.
        long duration = player == null ? -1L : player.getDuration();
        boolean seekable = isSeekable();
        this.seekBar.setEnabled(seekable);
        this.seekBar.setProgress(seekable ? PlaylistUtils.positionToProgress(position, duration) : 0);
        this.positionLabel.setText(PlaylistUtils.formatDuration(position));
        this.durationLabel.setText(duration > 0 ? PlaylistUtils.formatDuration(duration) : "--:--");
    }
}
