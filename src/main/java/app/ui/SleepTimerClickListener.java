/*
 * Handles the rows of two dialogs. Mode 0 sets or clears the sleep timer from an array holding one
 * minute value per row. Any other mode deletes the profile given as payload and shows a message if
 * that fails.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.dordano.iptv.MainActivity;

public final class SleepTimerClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    public final Object payload;

    public SleepTimerClickListener(MainActivity activity, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                int[] minutesList = (int[]) payload;
                // Any earlier timer is cancelled first so at most one callback is pending; a row
                // holding 0 turns the timer off.
                activity.handler.removeCallbacks(activity.playbackCheckRunnable);
                if (minutesList[which] == 0) {
                    activity.resumeDeadline = 0L;
                    activity.showMessage("Uyku zamanlayıcısı kapatıldı");
                } else {
                    // For example, 30 minutes gives 1,800,000 ms, stored as an elapsedRealtime
                    // deadline and used as the post delay.
                    activity.resumeDeadline =
                            SystemClock.elapsedRealtime()
                                    + minutesList[which] * 60_000L;
                    activity.handler.postDelayed(activity.playbackCheckRunnable,
                            minutesList[which] * 60_000L);
                    activity.showMessage(
                            "Uyku zamanlayıcısı: "
                                    + minutesList[which] + " dakika");
                }
                break;

            default:
                ProfileEntry entry = (ProfileEntry) payload;
                try {
                    // The active state is read before deletion; if the deleted profile was active,
                    // the activity switches to profile 0 afterwards.
                    boolean active = activity.profileManager.activeProfileId()
                            == entry.id;
                    activity.profileManager.deleteProfile(
                            entry.id);
                    if (active) {
                        activity.switchProfile(0);
                    }
                    activity.showMessage("Liste profili silindi");
                } catch (Exception e) {
                    activity.showMessage("Profil silinemedi: "
                            + MainActivity.describeError(e));
                }
                break;
        }
    }
}
