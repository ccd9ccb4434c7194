/*
 * Turns each edit of the search field into a normalized query on the activity and schedules one
 * delayed search task, so fast typing runs the task only after typing pauses for 160 ms.
 */
package app.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.dordano.iptv.MainActivity;

import java.util.Locale;

public final class CatalogSearchWatcher implements TextWatcher {
    public final MainActivity activity;

    public CatalogSearchWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable text) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        MainActivity mainActivity = this.activity;
        Handler handler = mainActivity.handler;
        // Trimmed and lower-cased with Locale.ROOT so matching does not depend on the device
        // locale; "  News " becomes "news".
        mainActivity.searchQuery = text.toString().trim().toLowerCase(Locale.ROOT);
        // Debounce: restart the pending task on every change.
        Runnable pending = mainActivity.deferredTask;
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        DeferredTask searchTask = new DeferredTask(8, this);
        mainActivity.deferredTask = searchTask;
        handler.postDelayed(searchTask, 160);
    }
}
