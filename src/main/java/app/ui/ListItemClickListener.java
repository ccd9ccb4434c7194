/*
 * Handles a tap on a row of the activity's list dialogs, where which is the row index into the
 * parallel items and extra collections. Mode 0 applies a track choice to the player, and mode 1
 * opens a details dialog for an EPG programme. Any other mode plays an episode of the series
 * passed as extra.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;

import com.dordano.iptv.MainActivity;

import java.util.List;

public final class ListItemClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    public final List items;
    public final Object extra;

    public ListItemClickListener(MainActivity activity, List items, Object extra, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // items holds one track type per row and extra holds one override or null per row,
                // both in dialog row order.
                List<Integer> trackTypes = (List<Integer>) items;
                List<TrackSelectionOverride> overrides = (List<TrackSelectionOverride>) extra;
                // The stored type may be negative. Only its magnitude is used as the type.
                int trackType = Math.abs(trackTypes.get(which));
                TrackSelectionParameters.Builder builder =
                        activity.player.getTrackSelectionParameters().buildUpon();
                // Existing overrides of this type are cleared first, so only the choice made now
                // remains.
                builder.clearOverridesOfType(trackType);
                // Row 0 ("Altyazı kapalı") is the only row that disables its track type.
                builder.setTrackTypeDisabled(trackType, which == 0);
                // Rows without an override keep the builder's state for this type.
                if (overrides.get(which) != null) {
                    builder.setOverrideForType(overrides.get(which));
                }
                // The parameters start from the player's current ones, so settings for other track
                // types are kept.
                activity.player.setTrackSelectionParameters(builder.build());
                break;

            case 1:
                List<Programme> programmes = (List<Programme>) items;
                // labels holds the row text shown for each programme. It opens the message, and
                // the description follows after a blank line when it is not empty.
                String[] labels = (String[]) extra;
                Programme selectedProgramme = programmes.get(which);
                new AlertDialog.Builder(activity)
                        .setTitle(selectedProgramme.title)
                        .setMessage(labels[which]
                                + (selectedProgramme.description.isEmpty()
                                ? ""
                                : "\n\n" + selectedProgramme.description))
                        .setPositiveButton("Tamam", null)
                        .show();
                break;

            default:
                Channel series = (Channel) extra;
                Episode episode
                        = (Episode) items.get(which);
                // The episode plays as type 3 and inherits the series' group and poster, with no
                // tvg-id.
                activity.playItem(
                        new Channel(
                                3,
                                episode.title,
                                episode.url,
                                series.group,
                                series.logo,
                                ""));
                break;
        }
    }
}
