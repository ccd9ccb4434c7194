package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dordano.iptv.MainActivity;

/**
 * Long press on an item of the catalog's list (mode 0) or grid (mode 1), which opens its 24-hour
 * guide, or on a bouquet in the sidebar (mode 2), which opens the bouquet order dialog.
 */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final int mode;
    public final MainActivity activity;

    public ItemLongClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        switch (this.mode) {
            case 0:
            case 1:
                // Bounds are checked because visibleItems can change between the press and this
                // call.
                if (position >= 0 && position < this.activity.visibleItems.size()) {
                    this.activity.showProgrammeGuide((Channel) this.activity.visibleItems.get(position));
                }
                return true;
            default:
                this.activity.showBouquetOrderDialog();
                return true;
        }
    }
}
