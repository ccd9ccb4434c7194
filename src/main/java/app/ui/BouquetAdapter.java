package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordano.iptv.MainActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * One adapter draws three row styles chosen by mode; modes 0 and 1 highlight the row equal to
 * activity.currentBouquet.
 */
public final class BouquetAdapter extends ArrayAdapter<String> {
	public final int mode;
	public final MainActivity activity;

	public BouquetAdapter(MainActivity m3uPlayerActivity, Context context, ArrayList<String> arrayList, int i) {
		super(context, android.R.layout.simple_list_item_1, arrayList);
		this.mode = i;
		this.activity = m3uPlayerActivity;
	}

	@Override // android.widget.ArrayAdapter, android.widget.Adapter
	public final View getView(int i, View view, ViewGroup viewGroup) {
		TextView view2;
		MainActivity mainActivity = this.activity;
		switch (this.mode) {
			case 0:
				// Mode 0 reads activity.bouquets by position, so the adapter's own list must keep
				// the same order and size.
				boolean selected = ((String) mainActivity.bouquets.get(i)).equals(mainActivity.currentBouquet);
				String currowtext = (String) mainActivity.bouquets.get(i);
				// With a grid adapter, a new row is built on every call and convertView is
				// ignored; the row shows the name plus a channel count.
				if (mainActivity.gridAdapter != null) {
					LinearLayout row = new LinearLayout(mainActivity);
					row.setOrientation(0);
					row.setGravity(16);
					row.setPadding(mainActivity.dp(10), mainActivity.dp(8), mainActivity.dp(9), mainActivity.dp(8));
					row.setMinimumHeight(mainActivity.dp(mainActivity.isTv ? 52 : 46));
					row.setBackground(mainActivity.roundedBackground(selected ? -15570554 : -16181723, 0, 6));
					TextView title = mainActivity.createLabel(mainActivity.isTv ? 15 : 13, selected ? MainActivity.TEXT_COLOR : MainActivity.SECONDARY_TEXT_COLOR, currowtext, selected);
					title.setSingleLine(true);
					title.setEllipsize(TextUtils.TruncateAt.END);
					row.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0f));
					int count = 0;
					// "Tümü" shows the sum of all bouquet counts. Any other name without an entry
					// counts as 0.
					if ("Tümü".equals(currowtext)) {
						for (Integer num : (Collection<Integer>) mainActivity.groupCounts.values()) {
							count += num.intValue();
						}
					} else {
						Integer c = (Integer) mainActivity.groupCounts.get(currowtext);
						count = c == null ? 0 : c;
					}
					// The Turkish locale groups thousands with a dot, so 12345 shows as "12.345".
					TextView countView = mainActivity.createLabel(mainActivity.isTv ? 14 : 12, selected ? MainActivity.TEXT_COLOR : MainActivity.SECONDARY_TEXT_COLOR, NumberFormat.getIntegerInstance(new Locale("tr", "TR")).format(count), false);
					countView.setPadding(mainActivity.dp(8), 0, 0, 0);
					row.addView(countView);
					return row;
				}
				// Only a recycled TextView is reused. A LinearLayout row from another branch gets
				// a new label instead.
				if (view instanceof TextView) {
					view2 = (TextView) view;
				} else {
					view2 = mainActivity.createLabel(mainActivity.isTv ? 16 : 14, MainActivity.TEXT_COLOR, "", false);
				}
				view2.setText(getItem(i));
				view2.setTextColor(selected ? -10621466 : MainActivity.TEXT_COLOR);
				view2.setTypeface(Typeface.DEFAULT, selected ? 1 : 0);
				view2.setPadding(mainActivity.dp(12), mainActivity.dp(12), mainActivity.dp(5), mainActivity.dp(12));
				view2.setBackground(mainActivity.roundedBackground(selected ? Color.rgb(25, 67, 95) : -15655629, 0, 6));
				return view2;
			case 1:
				if (view instanceof TextView) {
					view2 = (TextView) view;
				} else {
					view2 = this.activity.createLabel(14, MainActivity.TEXT_COLOR, "", false);
				}
				view2.setText(getItem(i));
				view2.setTextColor(getItem(i).equals(this.activity.currentBouquet) ? -10621466 : MainActivity.TEXT_COLOR);
				view2.setPadding(this.activity.dp(14), this.activity.dp(10), this.activity.dp(12), this.activity.dp(10));
				view2.setBackground(this.activity.roundedBackground(getItem(i).equals(this.activity.currentBouquet) ? -15122083 : -15655629, 0, 6));
				return view2;
			// Reorder mode: position 0 is fixed and gets no move buttons.
			default:
				LinearLayout row2 = new LinearLayout(mainActivity);
				row2.setGravity(16);
				row2.setPadding(mainActivity.dp(8), mainActivity.dp(3), mainActivity.dp(8), mainActivity.dp(3));
				String title2 = getItem(i);
				TextView name = mainActivity.createLabel(13, MainActivity.TEXT_COLOR, title2, i == 0);
				name.setSingleLine(true);
				name.setEllipsize(TextUtils.TruncateAt.END);
				row2.addView(name, new LinearLayout.LayoutParams(0, mainActivity.dp(48), 1.0f));
				if (i != 0) {
					View upButton = mainActivity.createButton(-15655629, "↑");
					upButton.setContentDescription(title2 + " yukarı taşı");
					// Up is disabled at position 1 so nothing moves above row 0. Down is disabled
					// on the last row, judged by activity.bouquets size.
					upButton.setEnabled(i > 1);
					upButton.setOnClickListener(new MoveClickListener(this, title2, 0));
					row2.addView(upButton, new LinearLayout.LayoutParams(mainActivity.dp(44), mainActivity.dp(43)));
					View downButton = mainActivity.createButton(-15655629, "↓");
					downButton.setContentDescription(title2 + " aşağı taşı");
					downButton.setEnabled(i < mainActivity.bouquets.size() - 1);
					downButton.setOnClickListener(new MoveClickListener(this, title2, 1));
					LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(mainActivity.dp(44), mainActivity.dp(43));
					downParams.leftMargin = mainActivity.dp(5);
					row2.addView(downButton, downParams);
				}
				return row2;
		}
	}
}
