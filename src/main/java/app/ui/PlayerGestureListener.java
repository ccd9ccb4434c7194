/*
 * Tap handling for the player: a double tap toggles fullscreen once an item is chosen and
 * otherwise shows a message, and a confirmed single tap is forwarded as a click on playerView.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dordano.iptv.MainActivity;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MainActivity activity;

    public PlayerGestureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        if (this.activity.currentItem != null) {
            this.activity.toggleFullscreen();
        } else {
            this.activity.showMessage("Önce bir yayın seçin");
        }
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true from onDown claims the gesture, and without it GestureDetector would not
        // deliver the later tap and double-tap callbacks.
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // Single taps are confirmed only after the double-tap timeout, so a double tap does not
        // also fire this click.
        this.activity.playerView.performClick();
        return true;
    }
}
