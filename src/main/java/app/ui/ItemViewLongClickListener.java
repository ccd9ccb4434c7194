package app.ui;

import android.view.View;

/**
 * Long press on a grid tile or list row drawn by ChannelAdapter. Those views take their own
 * clicks, so a press on them never reaches the AdapterView's ItemLongClickListener; this opens the
 * item's 24-hour guide (showProgrammeGuide gives films and series their details dialog instead).
 */
public final class ItemViewLongClickListener implements View.OnLongClickListener {
    public final ChannelAdapter adapter;
    public final Channel channel;

    public ItemViewLongClickListener(ChannelAdapter adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.activity.showProgrammeGuide(this.channel);
        // Consumed, so no click follows the long press.
        return true;
    }
}
