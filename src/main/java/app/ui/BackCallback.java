package app.ui;

import com.dordano.iptv.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ItemSet {
    public final int index;
    public final MainActivity activity;
    public final ArrayList items;
    public boolean active;
    public final CopyOnWriteArrayList observers;

    public ItemSet(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
        this.items = new ArrayList();
        this.active = false;
        this.observers = new CopyOnWriteArrayList();
    }

    /**
     * Each entry's b becomes e && active. Only entries whose value actually changes reach their
     * callback, so a repeated call with the same flag notifies nothing. The flag itself is stored
     * even when the list is empty.
     */
    public final void setActive(boolean active) {
        this.active = active;
        ArrayList entries = this.items;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object item = entries.get(i);
            i++;
            a.r_2 entry = (a.r_2) item;
            boolean enabled;
            if (entry.e && active) {
                enabled = true;
            } else {
                enabled = false;
            }
            if (entry.b == enabled) {
                continue;
            }
            entry.b = enabled;
            // Notify the entry's callback that its state changed
            b3.j1_2 holder = entry.c;
            if (holder != null) {
                n2.e_2 target = (n2.e_2) holder.h;
                if (target != null) {
                    target.b();
                }
            }
        }
    }
}
