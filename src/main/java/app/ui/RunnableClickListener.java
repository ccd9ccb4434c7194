package app.ui;

import android.view.View;

/**
 * Runs its action on a click. The kind only records where the listener sits (0 a home nav button,
 * 1 a home tile, 2 a sources-screen card); all three do the same, because the screen that builds
 * the view has already chosen what the action does.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable action;
    public final int kind;

    public RunnableClickListener(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.action.run();
    }
}
