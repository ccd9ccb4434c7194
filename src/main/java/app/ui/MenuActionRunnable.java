/*
 * Runs one menu action chosen by the code given at construction: hiding the level overlay, opening
 * the playlist source dialogs or file picker, showing a one-off stream dialog, listing saved
 * playlists, jumping to a typed channel number, or hiding the controls.
 */
package app.ui;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordano.iptv.MainActivity;

import app.iptv.playlist.PlaylistUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuActionRunnable implements Runnable {
	public final int action;
	public final MainActivity activity;

	public MenuActionRunnable(MainActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				if (activity.levelOverlay != null) {
					activity.levelOverlay.setVisibility(View.GONE);
					return;
				}
				return;
			case 1:
				activity.showM3uUrlDialog();
				return;
			case 2:
				activity.showXtreamDialog(false);
				return;
			case 3:
				activity.pickPlaylistFile();
				return;
			case 4:
				// The entered URL is handed to InputDialogClickListener with code 2 from the
				// positive button; the negative button only closes the dialog.
				ViewGroup layout = activity.createDialogLayout();
				EditText urlInput = activity.createInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, "https://.../canli.m3u8");
				layout.addView(urlInput);
				layout.addView(activity.createNote("Bu bağlantı kaydedilmez. Akışı oynatmak için URL'nin izinli olması gerekir."));
				new AlertDialog.Builder(activity).setTitle("Tek yayın oynat").setView(layout).setPositiveButton("Oynat", new InputDialogClickListener(activity, urlInput, 2)).setNegativeButton("İptal", null).show();
				return;
			case 5:
				activity.showSavedPlaylists();
				return;
			case 6:
				// Resetting the pending runnable, digit buffer and lastInputTime first lets the
				// next key press start a new number whatever the lookup finds.
				activity.channelNumberRunnable = null;
				ChannelNumberBuffer buffer = activity.channelNumberBuffer;
				StringBuilder digits = buffer.digits;
				int number = 0;
				// Digits are folded left to right, so the buffer "47" yields 4 * 10 + 7 = 47 and
				// an empty buffer yields 0.
				for (int pos = 0; pos < digits.length(); pos++) {
					number = number * 10 + (digits.charAt(pos) - '0');
				}
				digits.setLength(0);
				buffer.lastInputTime = -1L;
				if (activity.channelNumberLabel != null) {
					activity.channelNumberLabel.setVisibility(View.GONE);
				}
				String searchBouquet = "Tümü".equals(activity.currentBouquet) ? "" : activity.currentBouquet;
				ArrayList<Channel> liveChannels = new ArrayList<>();
				Iterator<Channel> it = activity.allItems.iterator();
				while (it.hasNext()) {
					Channel channel = it.next();
					// Only type 1 items that pass isContentAllowed are counted for numbering.
					if (channel.type == 1 && activity.isContentAllowed(channel)) {
						liveChannels.add(channel);
					}
				}
				// The current bouquet is searched first, with "Tümü" mapped to the empty string; a
				// miss in a named bouquet retries over all live channels before the not-found
				// message is shown.
				Channel channel = PlaylistUtils.getChannelAtPosition(liveChannels, searchBouquet, number);
				if (channel == null && !searchBouquet.isEmpty()) {
					channel = PlaylistUtils.getChannelAtPosition(liveChannels, "", number);
				}
				if (channel != null) {
					activity.playItem(channel);
					return;
				} else {
					activity.showMessage("Bu numarada erişilebilir bir canlı kanal yok: " + number);
					return;
				}
			default:
				activity.hideControls();
				return;
		}
	}
}
