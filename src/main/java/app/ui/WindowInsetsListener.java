/*
 * Pads the attached view by the system window insets on the left, right and bottom, keeps the top
 * at 0, and returns the insets so they continue to propagate.
 */
package app.ui;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public WindowInsetsListener() {
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        view.setPadding(windowInsets.getSystemWindowInsetLeft(), 0, windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        return windowInsets;
    }
}
