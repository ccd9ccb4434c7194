/*
 * Routes view clicks to MainActivity, with the action number fixed at construction choosing one
 * branch of onClick. Most branches call a single MainActivity method. A few build their own
 * dialogs, and actions 7 to 9 first check that something is loaded. Action 6 builds a searchable
 * category picker in which the adapter, the search watcher and the item-click listener share one
 * filtered copy of activity.bouquets. Any action above 13 opens an extra-options list whose
 * answers go to DialogActionListener kind 9.
 */
package app.ui;

import android.app.AlertDialog;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dordano.iptv.MainActivity;

import java.util.ArrayList;

public final class ButtonActionListener implements View.OnClickListener {
    /**
     * Values 0 to 13 each have their own case, and every other value opens the extra-options list
     * in the default branch.
     */
    public final int action;
    public final MainActivity activity;

    public ButtonActionListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.activity.toggleControls();
                return;
            case 1:
                this.activity.zapChannel(-1);
                return;
            case 2:
                this.activity.zapChannel(1);
                return;
            case 3:
                this.activity.togglePlayPause();
                return;
            case 4:
                this.activity.openSettingsMenu();
                return;
            case 5:
                this.activity.exitFullscreen();
                return;
            case 6:
                // shownBouquets starts as a full copy so the search watcher can narrow it while
                // bouquets keeps every entry. The dialog title counts the full list, not the
                // filtered one.
                ArrayList bouquets = activity.bouquets;
                ArrayList shownBouquets = new ArrayList(bouquets);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(activity.dp(16.0F), activity.dp(6.0F), activity.dp(16.0F), activity.dp(4.0F));
                EditText searchInput = new EditText(activity);
                searchInput.setSingleLine(true);
                searchInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                searchInput.setHint("Kategori ara\u2026");
                searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
                layout.addView(searchInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.dp(52.0F)));
                ListView listView = new ListView(activity);
                // The adapter, the item-click listener and the search watcher all get this same
                // shownBouquets instance, so a tap resolves against whatever the filter currently
                // shows.
                BouquetAdapter adapter = new BouquetAdapter(activity, activity, shownBouquets, 1);
                listView.setAdapter(adapter);
                // The list takes half the screen height in dp, clamped to 180..320. A 700 dp
                // screen gives 350, capped to 320, and a 300 dp screen gives 150, raised to 180.
                int listHeightDp = Math.min(320, Math.max(180, activity.getResources().getConfiguration().screenHeightDp / 2));
                layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.dp(listHeightDp)));
                // The neutral button hands sorting to DialogActionListener action 7, which opens
                // the bouquet order dialog. The negative button only closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Kategori se\u00e7in (" + bouquets.size() + ")").setView(layout).setNeutralButton("\u21c5 Buketleri s\u0131rala", new DialogActionListener(activity, 7)).setNegativeButton("Kapat", null).create();
                // The dialog is created before this listener is attached because
                // GroupSelectListener is given the dialog itself.
                listView.setOnItemClickListener(new GroupSelectListener(activity, shownBouquets, dialog));
                searchInput.addTextChangedListener(new BouquetSearchWatcher(activity, shownBouquets, adapter));
                dialog.show();
                return;
            case 7:
                // Nothing happens without both a player and a current item, so the play/pause
                // label is only refreshed after a real toggle.
                if (this.activity.player == null || this.activity.currentItem == null) {
                    return;
                }
                this.activity.togglePlayPause();
                this.activity.updatePlayPauseLabel();
                return;
            case 8:
                // Fullscreen can only be toggled while an item is loaded.
                if (this.activity.currentItem == null) {
                    return;
                }
                this.activity.toggleFullscreen();
                return;
            case 9:
                if (this.activity.currentItem == null) {
                    return;
                }
                // The position is saved before currentItem is cleared. Afterwards the now-playing
                // bar is hidden and both adapters are redrawn.
                activity.saveWatchPosition();
                activity.cancelPendingPlay();
                activity.resumeOnStart = false;
                activity.player.stop();
                activity.currentItem = null;
                // selectedUrl is emptied together with currentItem, and only afterwards are the
                // list and grid adapters notified, so they redraw with no current item.
                activity.selectedUrl = "";
                View miniPlayer = activity.miniPlayer;
                if (miniPlayer != null) {
                    miniPlayer.setVisibility(View.GONE);
                }
                BaseAdapter listAdapter = activity.channelListAdapter;
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                BaseAdapter gridAdapter = activity.gridAdapter;
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
                // keepScreenOn runs last, once the player is stopped and currentItem is null.
                activity.keepScreenOn();
                return;
            case 10:
                this.activity.goHome();
                return;
            case 11:
                // currentScreen must be set before rebuildScreen so that the rebuild draws the
                // sources screen. DialogActionListener kind 9, index 4, does the same.
                this.activity.currentScreen = "sources";
                this.activity.rebuildScreen();
                return;
            case 12:
                this.activity.openSettingsMenu();
                return;
            case 13:
                this.activity.selectKind("Favoriler");
                return;
            default:
                // The six labels map by index to DialogActionListener kind 9. Indexes 0 and 1
                // select kinds, 2 opens EPG, 3 opens bouquet sorting, 4 opens sources and 5 opens
                // settings.
                String[] labels = {"Favoriler", "Son izlenenler", "EPG / TV rehberi", "Buketleri s\u0131rala", "Kaynaklar / profiller", "Ayarlar"};
                new AlertDialog.Builder(this.activity).setTitle("Diğer seçenekler").setItems(labels, new DialogActionListener(this.activity, 9)).show();
                return;
        }
    }
}
