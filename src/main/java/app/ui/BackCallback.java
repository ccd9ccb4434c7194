package app.ui;

import androidx.activity.OnBackPressedCallback;

import com.dordano.iptv.MainActivity;

/**
 * Back key handler registered twice by MainActivity.onCreate. Kind 0 leaves fullscreen and kind 1
 * returns to the home screen from the catalog or the sources screen. Both start disabled, so the
 * system back behaviour applies until MainActivity enables one of them.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final int kind;
    public final MainActivity activity;
    public boolean active;

    public BackCallback(MainActivity activity, int kind) {
        super(false);
        this.kind = kind;
        this.activity = activity;
        this.active = false;
    }

    /**
     * The dispatcher only calls handleOnBackPressed while the callback is enabled. MainActivity
     * turns kind 0 on only in fullscreen and kind 1 only off the home screen and outside
     * fullscreen, so at most one of them takes the key.
     */
    public final void setActive(boolean active) {
        this.active = active;
        setEnabled(active);
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                this.activity.exitFullscreen();
                return;
            default:
                this.activity.goHome();
                return;
        }
    }
}
