/*
 * Handles a pick from a group list dialog by storing the chosen name as the activity's current
 * bouquet, relabelling the bouquet button, rebuilding the channel list and closing the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordano.iptv.MainActivity;

import java.util.ArrayList;

public final class GroupSelectListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;
    public final ArrayList groups;
    public final AlertDialog dialog;

    public GroupSelectListener(MainActivity activity, ArrayList groups, AlertDialog dialog) {
        this.activity = activity;
        this.groups = groups;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // groups must hold Strings in the adapter's order; a position past its end throws
        // IndexOutOfBoundsException.
        activity.currentBouquet = (String) groups.get(position);
        TextView bouquetButton = activity.bouquetButton;
        // Choosing "Tümü" shows the label "Buketler" instead of the group name; "  ▾" is appended
        // either way, and a null button is skipped.
        if (bouquetButton != null) bouquetButton.setText(("Tümü".equals(activity.currentBouquet) ? "Buketler" : activity.currentBouquet) + "  ▾");
        activity.refreshChannelList();
        dialog.dismiss();
    }
}
