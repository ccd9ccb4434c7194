package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dordano.iptv.MainActivity;

import java.util.List;
import java.util.TreeMap;

/**
 * Handles a tap in the season list; keys must be in the same order as the shown items, so that
 * which selects the tapped season.
 */
public final class EpisodePickerListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Integer[] keys;
    public final Channel series;
    public final TreeMap seasons;

    public EpisodePickerListener(MainActivity mainActivity, Channel channel, TreeMap treeMap, Integer[] keys) {
        this.activity = mainActivity;
        this.series = channel;
        this.seasons = treeMap;
        this.keys = keys;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // TreeMap.get returns null for an absent key, so every key must be present in seasons.
        List list = (List) this.seasons.get(this.keys[which]);
        String[] titles = new String[list.size()];
        for (int index = 0; index < list.size(); index++) {
            titles[index] = ((Episode) list.get(index)).title;
        }
        MainActivity mainActivity = this.activity;
        // Titles keep the list order, so the item index passed on matches the same episode list.
        new AlertDialog.Builder(mainActivity).setTitle(this.series.name + " • Bölüm seçin").setItems(titles, new ListItemClickListener(mainActivity, list, this.series, 2)).setNegativeButton("Sezonlara dön", new ChannelDialogClickListener(mainActivity, this.series, 4)).show();
    }
}
