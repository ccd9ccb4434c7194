/*
 * Handles a click according to the action code. Code 0 casts the target to MainActivity and the
 * payload to a kind String, and calls selectKind. Any other code casts the target to
 * ChannelAdapter and the payload to Channel, and hands the channel to the adapter's
 * activity.openItem.
 */
package app.ui;

import android.view.View;

import com.dordano.iptv.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object payload;
    public final Object target;

    public ActionClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MainActivity activity = (MainActivity) target;
                String kind = (String) payload;
                // Clicking the kind that is already current does nothing.
                if (!kind.equals(activity.currentKind)) {
                    activity.selectKind(kind);
                    return;
                }
                return;
            default:
                ChannelAdapter adapter = (ChannelAdapter) target;
                Channel channel = (Channel) payload;
                adapter.activity.openItem(channel);
                return;
        }
    }
}
