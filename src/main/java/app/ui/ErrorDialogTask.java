package app.ui;

import android.app.AlertDialog;

import com.dordano.iptv.MainActivity;

/**
 * Reports a failed background load on the UI thread, chosen by kind. Kind 0 is the EPG load that
 * EpgLoadRunnable posts with its generation.
 */
public final class ErrorDialogTask implements Runnable {
    public final MainActivity activity;
    public final int generation;
    public final Exception error;
    public final int kind;

    public ErrorDialogTask(MainActivity activity, int generation, Exception error, int kind) {
        this.activity = activity;
        this.generation = generation;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // A newer EPG load, a deleted guide (cancelEpgLoad bumps the counter) or a closed
                // activity makes the failure stale; it is dropped without a dialog.
                if (this.generation != activity.epgLoadGeneration || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // A dialog rather than showMessage, which the catalog would drop; describeError masks
                // the guide address.
                new AlertDialog.Builder(activity).setTitle("EPG y\u00fcklenemedi")
                        .setMessage(MainActivity.describeError(this.error))
                        .setPositiveButton("Tamam", null).show();
                return;
            default:
                return;
        }
    }
}
