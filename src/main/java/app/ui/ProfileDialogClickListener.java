package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dordano.iptv.MainActivity;

import java.util.ArrayList;

/**
 * A tap in a profile list; which indexes profiles, so the list must be in the order of the shown
 * names. Mode 0 ("Kayıtlı yayın listeleri") switches to the profile; any other mode ("Silinecek
 * profili seç") asks before SleepTimerClickListener mode 1 deletes it.
 */
public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final ArrayList<ProfileEntry> profiles;

    public ProfileDialogClickListener(MainActivity activity, ArrayList<ProfileEntry> profiles, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.profiles = profiles;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfileEntry entry = this.profiles.get(which);
        switch (this.mode) {
            case 0:
                this.activity.switchProfile(entry.id);
                return;
            default:
                new AlertDialog.Builder(this.activity).setTitle("Profili sil").setMessage("\"" + entry.name + "\" profili ve kayıtlı kaynak bilgisi silinsin mi? Ana liste ve diğer profiller korunur.").setPositiveButton("Sil", new SleepTimerClickListener(this.activity, entry, 1)).setNegativeButton("Vazgeç", null).show();
                return;
        }
    }
}
