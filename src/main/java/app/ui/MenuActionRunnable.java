package app.ui;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordano.iptv.MainActivity;

import app.iptv.playlist.PlaylistUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The action code picks one menu or timer task; unknown codes hide the controls.
 */
public final class MenuActionRunnable implements Runnable {
	public final int action;
	public final MainActivity activity;

	public MenuActionRunnable(MainActivity m3uPlayerActivity, int i) {
		this.action = i;
		this.activity = m3uPlayerActivity;
	}

	@Override // java.lang.Runnable
	public final void run() {
		int i = this.action;
		MainActivity m3uPlayerActivity = this.activity;
		switch (i) {
			case 0:
				if (m3uPlayerActivity.levelOverlay != null) {
					m3uPlayerActivity.levelOverlay.setVisibility(8);
					return;
				}
				return;
			case 1:
				m3uPlayerActivity.showM3uUrlDialog();
				return;
			case 2:
				m3uPlayerActivity.showXtreamDialog(false);
				return;
			case 3:
				m3uPlayerActivity.pickPlaylistFile();
				return;
			case 4:
				ViewGroup createDialogColumn = m3uPlayerActivity.createDialogLayout();
				EditText createEditText = m3uPlayerActivity.createInput(17, "https://.../canli.m3u8");
				createDialogColumn.addView(createEditText);
				createDialogColumn.addView(m3uPlayerActivity.createNote("Bu bağlantı kaydedilmez. Akışı oynatmak için URL'nin izinli olması gerekir."));
				new AlertDialog.Builder(m3uPlayerActivity).setTitle("Tek yayın oynat").setView(createDialogColumn).setPositiveButton("Oynat", new InputDialogClickListener(m3uPlayerActivity, createEditText, 2)).setNegativeButton("İptal", null).show();
				return;
			case 5:
				m3uPlayerActivity.showSavedPlaylists();
				return;
			case 6:
				// Runs when channel-number entry times out and turns the typed digits into a
				// channel number.
				m3uPlayerActivity.channelNumberRunnable = null;
				ChannelNumberBuffer rc = m3uPlayerActivity.channelNumberBuffer;
				StringBuilder digits = (StringBuilder) rc.digits;
				int number = 0;
				// Digits build the number left to right, so "105" gives 1, then 10, then 105; an
				// empty buffer gives 0.
				for (int pos = 0; pos < digits.length(); pos++) {
					number = number * 10 + (digits.charAt(pos) - 48);
				}
				((StringBuilder) rc.digits).setLength(0);
				rc.lastInputTime = -1L;
				if (m3uPlayerActivity.channelNumberLabel != null) {
					m3uPlayerActivity.channelNumberLabel.setVisibility(8);
				}
				// "Tümü" means no bouquet filter. Otherwise the number is tried within the
				// selected bouquet first, then across all live channels.
				String searchBouquet = "Tümü".equals(m3uPlayerActivity.currentBouquet) ? "" : m3uPlayerActivity.currentBouquet;
				ArrayList<Channel> liveChannels = new ArrayList<>();
				Iterator<Channel> it = m3uPlayerActivity.allItems.iterator();
				while (it.hasNext()) {
					Channel channel = it.next();
					// Only type 1 items that pass isContentAllowed are counted for numbering.
					if (channel.type == 1 && m3uPlayerActivity.isContentAllowed(channel)) {
						liveChannels.add(channel);
					}
				}
				Channel channel = PlaylistUtils.getChannelAtPosition(liveChannels, searchBouquet, number);
				if (channel == null && !searchBouquet.isEmpty()) {
					channel = PlaylistUtils.getChannelAtPosition(liveChannels, "", number);
				}
				if (channel != null) {
					m3uPlayerActivity.playItem(channel);
					return;
				} else {
					m3uPlayerActivity.showMessage("Bu numarada erişilebilir bir canlı kanal yok: " + number);
					return;
				}
			default:
				m3uPlayerActivity.hideControls();
				return;
		}
	}
}
