package app.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.dordano.iptv.MainActivity;


import java.util.Locale;

/**
 * Stores the normalized query on every keystroke and schedules the filtering task 160 ms later.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public SearchTextWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        MainActivity mainActivity = this.activity;
        Handler handler = mainActivity.handler;
        // Locale.ROOT keeps lowercasing independent of the device language, for example the
        // Turkish dotted and dotless i.
        mainActivity.searchQuery = charSequence.toString().trim().toLowerCase(Locale.ROOT);
        // Debounce: restart the pending task on every change.
        Runnable runnable = mainActivity.deferredTask;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        DeferredTask searchRunnable = new DeferredTask(8, this);
        // The task is kept so the next change can cancel it, which means fast typing causes only
        // one run.
        mainActivity.deferredTask = searchRunnable;
        handler.postDelayed(searchRunnable, 160);
    }
}
