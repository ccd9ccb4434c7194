/*
 * Pads the activity's content layout by each system window inset plus a fixed margin, which is
 * larger on TV except at the bottom, and hands the insets back unchanged so other listeners still
 * see them.
 */
package app.ui;

import android.view.View;
import android.view.WindowInsets;

import com.dordano.iptv.MainActivity;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public InsetsPaddingListener(MainActivity main) {
        this.activity = main;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View ignored, WindowInsets insets) {
        MainActivity main = this.activity;

        View column = main.contentLayout;
        // While fullscreen or before contentLayout exists, the padding is left as it was, but the
        // insets are still returned.
        if (column != null && !main.isFullscreen) {
            int leftMargin = main.dp(main.isTv ? 22 : 13);
            int leftInset = insets.getSystemWindowInsetLeft();
            int topMargin = main.dp(main.isTv ? 18 : 10);
            int topInset = insets.getSystemWindowInsetTop();
            int rightMargin = main.dp(main.isTv ? 22 : 13);
            int rightInset = insets.getSystemWindowInsetRight();
            int bottomMargin = main.dp(10);
            
            // Example: a top inset of 63 px plus main.dp(10) returning 26 gives a top padding of
            // 89; each call replaces the padding rather than adding to it.
            column.setPadding(leftInset + leftMargin, topInset + topMargin, rightInset + rightMargin, insets.getSystemWindowInsetBottom() + bottomMargin);
        }
        return insets;
    }
}
