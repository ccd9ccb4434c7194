/*
 * Handles a reorder button click by moving one bouquet one place through the activity and
 * redrawing its adapter.
 */
package app.ui;

import android.view.View;

import com.dordano.iptv.MainActivity;

public final class MoveClickListener implements View.OnClickListener {
	public final int direction;
	public final BouquetAdapter adapter;
	public final String item;

	public MoveClickListener(BouquetAdapter adapter, String item, int direction) {
		this.direction = direction;
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// Direction 0 moves up by -1, any other value down by +1; the refresh updates positions
		// and button enabled states.
		switch (this.direction) {
			case 0:
				MainActivity.moveBouquet(this.adapter.activity, this.item, -1);
				this.adapter.notifyDataSetChanged();
				return;
			default:
				MainActivity.moveBouquet(this.adapter.activity, this.item, 1);
				this.adapter.notifyDataSetChanged();
				return;
		}
	}
}
