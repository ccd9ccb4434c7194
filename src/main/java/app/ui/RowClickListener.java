package app.ui;

import android.view.View;

/**
 * Clicks on a list row drawn by ChannelAdapter: code 0 is the row itself and opens the item
 * as a grid tile does; any other code is the row's star, which adds or removes the favourite.
 */
public final class RowClickListener implements View.OnClickListener {
    public final int action;
    public final ChannelAdapter adapter;
    public final Channel channel;

    public RowClickListener(ChannelAdapter adapter, Channel channel, int action) {
        this.action = action;
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.adapter.activity.openItem(this.channel);
                return;
            default:
                // toggleFavorite refreshes the list, so the row is rebound with the new star.
                this.adapter.activity.toggleFavorite(this.channel);
                return;
        }
    }
}
