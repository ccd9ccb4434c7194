/*
 * Handles a season choice by looking up that season's episode list and showing a second dialog of
 * episode titles. Picking an episode goes to a ListItemClickListener with action 2. The negative
 * button goes to a ChannelDialogClickListener with action 4 for the same series.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dordano.iptv.MainActivity;

import java.util.List;
import java.util.TreeMap;

public final class EpisodePickerListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Integer[] keys;
    public final Channel series;
    public final TreeMap seasons;

    public EpisodePickerListener(MainActivity activity, Channel series, TreeMap seasons, Integer[] keys) {
        this.activity = activity;
        this.series = series;
        this.seasons = seasons;
        this.keys = keys;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes keys, so keys must list the seasons in the same order the season dialog
        // showed them.
        List episodes = (List) this.seasons.get(this.keys[which]);
        String[] titles = new String[episodes.size()];
        for (int index = 0; index < episodes.size(); index++) {
            titles[index] = ((Episode) episodes.get(index)).title;
        }
        new AlertDialog.Builder(activity).setTitle(this.series.name + " • Bölüm seçin").setItems(titles, new ListItemClickListener(activity, episodes, this.series, 2)).setNegativeButton("Sezonlara dön", new ChannelDialogClickListener(activity, this.series, 4)).show();
    }
}
