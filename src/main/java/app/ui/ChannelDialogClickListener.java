package app.ui;

import android.content.DialogInterface;

import com.dordano.iptv.MainActivity;

/**
 * Buttons of the details dialog (1 play or resume, 2 favourite) and of the episode list (4 back to
 * the seasons), all about one item.
 */
public final class ChannelDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final Channel item;

    public ChannelDialogClickListener(MainActivity activity, Channel item, int action) {
        this.action = action;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 1:
                // Read before playItem, which saves the position of whatever played so far; a
                // position of at least 15 s is the one the button offered as "▶ Devam et".
                long resumePosition = activity.watchHistory.position(this.item.url);
                activity.playItem(this.item);
                // Only when playItem loaded this item: a series goes to its seasons and a locked
                // item to the PIN menu, and neither becomes the current item.
                if (resumePosition >= 15000L && activity.currentItem == this.item && activity.player != null) {
                    activity.player.seekTo(resumePosition);
                }
                return;
            case 2:
                activity.toggleFavorite(this.item);
                return;
            default:
                // 4: "Sezonlara dön" loads the series again and shows its season list.
                activity.openSeries(this.item);
                return;
        }
    }
}
