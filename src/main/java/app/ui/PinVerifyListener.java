package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dordano.iptv.MainActivity;

/**
 * "PIN doğrula": checks the typed PIN, then does what the parental menu item `which` asked for
 * (0 unlock, 2 change, 3 remove). A wrong PIN changes nothing.
 */
public final class PinVerifyListener implements DialogInterface.OnClickListener {
    public final int which;
    public final MainActivity activity;
    public final EditText input;

    public PinVerifyListener(MainActivity activity, EditText input, int which) {
        this.which = which;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        if (!activity.pinStore.verify(this.input.getText().toString())) {
            activity.showMessage("PIN yanlış");
            return;
        }
        switch (this.which) {
            case 0:
                // Unlocked until relocked or a new PIN is set; the hidden groups come back.
                activity.parentalUnlocked = true;
                activity.rebuildBouquets();
                activity.refreshChannelList();
                activity.showMessage("Kısıtlı gruplar açıldı");
                return;
            case 2:
                activity.showNewPinDialog();
                return;
            default:
                // 3: without a stored PIN nothing is restricted any more.
                activity.pinStore.clear();
                activity.rebuildBouquets();
                activity.refreshChannelList();
                activity.showMessage("PIN kaldırıldı");
                return;
        }
    }
}
