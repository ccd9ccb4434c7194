/*
 * Redraws the attached category tile on every focus change, so its onDraw can show or hide the
 * focus outline.
 */
package app.ui;

import android.view.View;

public final class FocusInvalidateListener implements View.OnFocusChangeListener {
    public final CategoryTileView tile;

    public FocusInvalidateListener(CategoryTileView tileView) {
        this.tile = tileView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.tile.invalidate();
    }
}
