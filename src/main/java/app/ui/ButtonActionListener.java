package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dordano.iptv.MainActivity;

import java.util.ArrayList;

/**
 * Click handler for many buttons. `action` picks the behaviour, and any code without its own case
 * opens the "more options" list.
 */
public final class ButtonActionListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ButtonActionListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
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
                MainActivity mainActivity = this.activity;
                ArrayList arrayList = mainActivity.bouquets;
                // The adapter, the search watcher and the click listener all share this one copy,
                // so filtering never changes the activity's own bouquets. The title count uses the
                // original list.
                ArrayList arrayList2 = new ArrayList(arrayList);
                LinearLayout linearLayout = new LinearLayout(mainActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(mainActivity.dp(16.0F), mainActivity.dp(6.0F), mainActivity.dp(16.0F), mainActivity.dp(4.0F));
                EditText editText = new EditText(mainActivity);
                editText.setSingleLine(true);
                editText.setTextSize(2, 15.0f);
                editText.setHint("Kategori ara\u2026");
                // Input type 1 is plain text, and text size unit 2 is sp.
                editText.setInputType(1);
                linearLayout.addView(editText, new LinearLayout.LayoutParams(-1, mainActivity.dp(52.0F)));
                ListView listView = new ListView(mainActivity);
                BouquetAdapter channelListAdapter = new BouquetAdapter(mainActivity, mainActivity, arrayList2, 1);
                listView.setAdapter(channelListAdapter);
                // The list height is half the screen height in dp, clamped to 180..320. An 800 dp
                // screen gives 320; a 300 dp screen gives 180.
                int min = Math.min(320, Math.max(180, mainActivity.getResources().getConfiguration().screenHeightDp / 2));
                linearLayout.addView(listView, new LinearLayout.LayoutParams(-1, mainActivity.dp(min)));
                // The dialog is created but not yet shown, so GroupSelectListener can be given it
                // before display.
                AlertDialog create = new AlertDialog.Builder(mainActivity).setTitle("Kategori se\u00e7in (" + arrayList.size() + ")").setView(linearLayout).setNeutralButton("\u21c5 Buketleri s\u0131rala", new DialogActionListener(mainActivity, 7)).setNegativeButton("Kapat", null).create();
                listView.setOnItemClickListener(new GroupSelectListener(mainActivity, arrayList2, create));
                editText.addTextChangedListener(new BouquetSearchWatcher(mainActivity, arrayList2, channelListAdapter));
                create.show();
                return;
            case 7:
                // Without a player or a current item this button does nothing.
                if (this.activity.player == null || this.activity.currentItem == null) {
                    return;
                }
                this.activity.togglePlayPause();
                this.activity.updatePlayPauseLabel();
                return;
            case 8:
                if (this.activity.currentItem == null) {
                    return;
                }
                this.activity.toggleFullscreen();
                return;
            case 9:
                if (this.activity.currentItem == null) {
                    return;
                }
                MainActivity mainActivity2 = this.activity;
                // The position is saved before currentItem is cleared. Afterwards the now-playing
                // bar is hidden (8 is View.GONE) and both adapters are redrawn.
                mainActivity2.saveWatchPosition();
                mainActivity2.cancelPendingPlay();
                mainActivity2.resumeOnStart = false;
                mainActivity2.player.stop();
                mainActivity2.currentItem = null;
                mainActivity2.selectedUrl = "";
                View view2 = mainActivity2.miniPlayer;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                BaseAdapter baseAdapter = mainActivity2.channelListAdapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                BaseAdapter baseAdapter2 = mainActivity2.gridAdapter;
                if (baseAdapter2 != null) {
                    baseAdapter2.notifyDataSetChanged();
                }
                mainActivity2.keepScreenOn();
                return;
            case 10:
                this.activity.goHome();
                return;
            case 11:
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
                // This label order fixes the indices that DialogActionListener action 9 dispatches
                // on, so reorder both together.
                String[] strArr = {"Favoriler", "Son izlenenler", "EPG / TV rehberi", "Buketleri s\u0131rala", "Kaynaklar / profiller", "Ayarlar"};
                new AlertDialog.Builder(this.activity).setTitle("Diğer seçenekler").setItems(strArr, new DialogActionListener(this.activity, 9)).show();
                return;
        }
    }
}
