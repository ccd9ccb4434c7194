/*
 * Renders bouquet list rows in one of three styles picked by mode: a highlighted row with an item
 * count, a plain highlighted label, or a reorder row with up and down buttons. Each row reads the
 * activity's bouquets, currentBouquet, groupCounts and gridAdapter at draw time, and the buttons
 * reorder through MoveClickListener.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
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
	/**
	 * 0 and 1 select the highlighted styles; any other value selects the reorder style.
	 */
	public final int mode;
	public final MainActivity activity;

	public BouquetAdapter(MainActivity activity, Context context, ArrayList<String> items, int mode) {
		super(context, android.R.layout.simple_list_item_1, items);
		this.mode = mode;
		this.activity = activity;
	}

	/**
	 * Only the plain label styles reuse a recycled TextView; count rows and reorder rows are built
	 * anew on each call.
	 */
	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		TextView label;
		MainActivity mainActivity = this.activity;
		switch (this.mode) {
			case 0: {
				// Selection is decided by comparing the entry of activity.bouquets at position i
				// with currentBouquet, not the adapter's own item.
				boolean selected = ((String) mainActivity.bouquets.get(i)).equals(mainActivity.currentBouquet);
				String bouquet = (String) mainActivity.bouquets.get(i);
				// With a grid adapter present, the row pairs a title filling the spare width with
				// a trailing count; otherwise a single label is used.
				if (mainActivity.gridAdapter != null) {
					LinearLayout row = new LinearLayout(mainActivity);
					row.setOrientation(LinearLayout.HORIZONTAL);
					row.setGravity(Gravity.CENTER_VERTICAL);
					row.setPadding(mainActivity.dp(10), mainActivity.dp(8), mainActivity.dp(9), mainActivity.dp(8));
					row.setMinimumHeight(mainActivity.dp(mainActivity.isTv ? 52 : 46));
					row.setBackground(mainActivity.roundedBackground(selected ? -15570554 : -16181723, 0, 6));
					TextView title = mainActivity.createLabel(mainActivity.isTv ? 15 : 13, selected ? MainActivity.TEXT_COLOR : MainActivity.SECONDARY_TEXT_COLOR, bouquet, selected);
					title.setSingleLine(true);
					title.setEllipsize(TextUtils.TruncateAt.END);
					row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
					int count = 0;
					// The "Tümü" entry sums every group count, e.g. 120 + 35 + 5 = 160; any other
					// bouquet shows its own count, or 0 when it has no entry.
					if ("Tümü".equals(bouquet)) {
						for (Integer num : (Collection<Integer>) mainActivity.groupCounts.values()) {
							count += num.intValue();
						}
					} else {
						Integer c = (Integer) mainActivity.groupCounts.get(bouquet);
						count = c == null ? 0 : c;
					}
					// Counts are grouped with the tr-TR integer format, so 1234 is shown as 1.234.
					TextView countView = mainActivity.createLabel(mainActivity.isTv ? 14 : 12, selected ? MainActivity.TEXT_COLOR : MainActivity.SECONDARY_TEXT_COLOR, NumberFormat.getIntegerInstance(new Locale("tr", "TR")).format(count), false);
					countView.setPadding(mainActivity.dp(8), 0, 0, 0);
					row.addView(countView);
					return row;
				}
				if (view instanceof TextView) {
					label = (TextView) view;
				} else {
					label = mainActivity.createLabel(mainActivity.isTv ? 16 : 14, MainActivity.TEXT_COLOR, "", false);
				}
				label.setText(getItem(i));
				// Both states set color, typeface and background, since a recycled view may still
				// carry the selected look.
				label.setTextColor(selected ? -10621466 : MainActivity.TEXT_COLOR);
				label.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
				label.setPadding(mainActivity.dp(12), mainActivity.dp(12), mainActivity.dp(5), mainActivity.dp(12));
				label.setBackground(mainActivity.roundedBackground(selected ? Color.rgb(25, 67, 95) : -15655629, 0, 6));
				return label;
			}
			// Selection here comes from the adapter's own item, and the typeface is left
			// unchanged.
			case 1:
				if (view instanceof TextView) {
					label = (TextView) view;
				} else {
					label = this.activity.createLabel(14, MainActivity.TEXT_COLOR, "", false);
				}
				label.setText(getItem(i));
				label.setTextColor(getItem(i).equals(this.activity.currentBouquet) ? -10621466 : MainActivity.TEXT_COLOR);
				label.setPadding(this.activity.dp(14), this.activity.dp(10), this.activity.dp(12), this.activity.dp(10));
				label.setBackground(this.activity.roundedBackground(getItem(i).equals(this.activity.currentBouquet) ? -15122083 : -15655629, 0, 6));
				return label;
			default: {
				LinearLayout row = new LinearLayout(mainActivity);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setPadding(mainActivity.dp(8), mainActivity.dp(3), mainActivity.dp(8), mainActivity.dp(3));
				String bouquet = getItem(i);
				// Row 0 is drawn with a bold title and gets no move buttons of its own.
				TextView title = mainActivity.createLabel(13, MainActivity.TEXT_COLOR, bouquet, i == 0);
				title.setSingleLine(true);
				title.setEllipsize(TextUtils.TruncateAt.END);
				row.addView(title, new LinearLayout.LayoutParams(0, mainActivity.dp(48), 1.0f));
				if (i != 0) {
					View upButton = mainActivity.createButton(-15655629, "↑");
					upButton.setContentDescription(bouquet + " yukarı taşı");
					// Up is disabled on row 1 so nothing is moved into position 0, and down is
					// disabled on the last row; with four bouquets, row 1 allows only down and row
					// 3 only up.
					upButton.setEnabled(i > 1);
					upButton.setOnClickListener(new MoveClickListener(this, bouquet, 0));
					row.addView(upButton, new LinearLayout.LayoutParams(mainActivity.dp(44), mainActivity.dp(43)));
					View downButton = mainActivity.createButton(-15655629, "↓");
					downButton.setContentDescription(bouquet + " aşağı taşı");
					downButton.setEnabled(i < mainActivity.bouquets.size() - 1);
					downButton.setOnClickListener(new MoveClickListener(this, bouquet, 1));
					LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(mainActivity.dp(44), mainActivity.dp(43));
					downParams.leftMargin = mainActivity.dp(5);
					row.addView(downButton, downParams);
				}
				return row;
			}
		}
	}
}
