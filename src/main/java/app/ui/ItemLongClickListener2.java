package app.ui;

import android.view.View;

/**
 * Long press on a grid tile or list row drawn by ChannelListAdapter2. Those views take their own
 * clicks, so a press on them never reaches the AdapterView's ItemLongClickListener; this opens the
 * item's 24-hour guide (showProgrammeGuide gives films and series their details dialog instead).
 */
public final class ItemLongClickListener2 implements View.OnLongClickListener {
    public final ChannelListAdapter2 adapter;
    public final Channel channel;

    public ItemLongClickListener2(ChannelListAdapter2 adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.adapter.activity.showProgrammeGuide(this.channel);
        // Consumed, so no click follows the long press.
        return true;
    }
}
