/*
 * Click handler for the activity's lists. Modes 0 and 1 open the tapped channel from visibleItems,
 * and any other mode selects a bouquet by position, notifies the bouquet adapter and refilters the
 * channel list.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dordano.iptv.MainActivity;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;
    public final MainActivity activity;

    public ItemClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                // Bounds are checked because visibleItems can change between the click and this
                // call.
                if (position >= 0
                        && position < activity.visibleItems.size()) {
                    activity.openItem((Channel) activity.visibleItems.get(position));
                }
                break;

            case 1:
                // Same behaviour as mode 0, for the other list that uses this listener.
                if (position >= 0
                        && position < activity.visibleItems.size()) {
                    activity.openItem((Channel) activity.visibleItems.get(position));
                }
                break;

            default:
                activity.currentBouquet = (String) activity.bouquets.get(position);
                activity.bouquetAdapter.notifyDataSetChanged();
                activity.refreshChannelList();
                break;
        }
    }
}
