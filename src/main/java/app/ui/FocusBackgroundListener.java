/*
 * Restyles a stored container whenever a watched view gains or loses focus, building a fresh
 * background from the activity's roundedBackground helper.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.dordano.iptv.MainActivity;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final MainActivity activity;
    public final LinearLayout container;

    public FocusBackgroundListener(MainActivity main, LinearLayout container) {
        this.activity = main;
        this.container = container;
    }

    @Override
    public final void onFocusChange(View ignored, boolean focused) {
        MainActivity main = this.activity;
        LinearLayout container = this.container;

        // Each change builds a new drawable rather than mutating the old one; the view argument is
        // ignored, so the listener may be attached to any view while the container is what
        // changes.
        GradientDrawable background = main.roundedBackground(focused ? 0xFF214858 : 0xFF16263C, focused ? 0xFF5DEDE6 : 0xFF33445F, 12);
        container.setBackground(background);
    }
}
