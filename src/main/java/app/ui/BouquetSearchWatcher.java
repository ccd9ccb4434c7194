/*
 * Rebuilds the filtered bouquet list from the activity's full list on every edit of the search
 * text, then tells the adapter its data changed.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.dordano.iptv.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class BouquetSearchWatcher implements TextWatcher {
	public final MainActivity activity;
	public final ArrayList filtered;
	public final BouquetAdapter adapter;

	public BouquetSearchWatcher(MainActivity activity, ArrayList filtered, BouquetAdapter adapter) {
		this.activity = activity;
		this.filtered = filtered;
		this.adapter = adapter;
	}

	@Override
	public final void afterTextChanged(Editable text) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// ROOT locale keeps lower-casing the same on every device; an empty or blank query keeps
		// every bouquet.
		String query = text.toString().trim().toLowerCase(Locale.ROOT);
		// Refilled from the full list each time, so deleting characters brings earlier matches
		// back.
		this.filtered.clear();
		Iterator<String> it = this.activity.bouquets.iterator();
		while (it.hasNext()) {
			String bouquet = it.next();
			if (query.isEmpty() || bouquet.toLowerCase(Locale.ROOT).contains(query)) {
				this.filtered.add(bouquet);
			}
		}
		this.adapter.notifyDataSetChanged();
	}
}
