package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.dordano.iptv.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Filters activity.bouquets into the shared list in place, then refreshes the adapter that shows
 * it.
 */
public final class BouquetSearchWatcher implements TextWatcher {
	public final MainActivity activity;
	public final ArrayList filtered;
	public final BouquetAdapter adapter;

	public BouquetSearchWatcher(MainActivity m3uPlayerActivity, ArrayList arrayList, BouquetAdapter channelListAdapter) {
		this.activity = m3uPlayerActivity;
		this.filtered = arrayList;
		this.adapter = channelListAdapter;
	}

	@Override // android.text.TextWatcher
	public final void afterTextChanged(Editable editable) {
	}

	@Override // android.text.TextWatcher
	public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override // android.text.TextWatcher
	public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		// The match is a case-insensitive substring test with Locale.ROOT. A blank or all-space
		// query keeps every bouquet in its original order.
		String lowerCase = charSequence.toString().trim().toLowerCase(Locale.ROOT);
		// The list is cleared first so repeated edits don't add duplicates.
		this.filtered.clear();
		Iterator<String> it = this.activity.bouquets.iterator();
		while (it.hasNext()) {
			String next = it.next();
			if (lowerCase.isEmpty() || next.toLowerCase(Locale.ROOT).contains(lowerCase)) {
				this.filtered.add(next);
			}
		}
		this.adapter.notifyDataSetChanged();
	}
}
