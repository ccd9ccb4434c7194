/*
 * Handles the OK button of the activity's one-line input dialogs; mode decides what the typed text
 * is. It can be a new PIN, an EPG address, a stream address to play at once, a playlist server
 * address or the name of a new profile. Each mode checks or stores the text through the activity
 * and reports problems with showMessage instead of throwing.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dordano.iptv.MainActivity;

import java.util.Locale;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    public final EditText input;

    public InputDialogClickListener(MainActivity activity, EditText input, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                try {
                    // If setPin throws, nothing after it runs, so the lock state, playback and
                    // lists stay as they were and only the 4-8 digit hint is shown.
                    activity.pinStore.setPin(
                            input.getText().toString());
                    // Clearing the unlock makes the new PIN apply at once. An item that is now
                    // blocked has its watch position saved before the player is stopped and the
                    // selection is cleared.
                    activity.parentalUnlocked = false;
                    Channel current = activity.currentItem;
                    if (current != null
                            && !activity.isContentAllowed(current)) {
                        activity.saveWatchPosition();
                        activity.player.stop();
                        activity.currentItem = null;
                        activity.selectedUrl = "";
                    }
                    activity.rebuildBouquets();
                    activity.refreshChannelList();
                    activity.showMessage("PIN etkinleştirildi");
                } catch (Exception e) {
                    activity.showMessage("PIN için 4-8 rakam kullanın");
                }
                break;

            case 1:
                String value = input.getText().toString().trim();
                // The prefix test runs on the trimmed text as typed, so it is case-sensitive here.
                // Mode 2 instead tests a lowercased copy and also accepts rtsp.
                if (!value.startsWith("https://")
                        && !value.startsWith("http://")) {
                    activity.showMessage("Geçerli URL girin");
                } else {
                    try {
                        activity.epgUrlStore.saveUrl(value, "epg");
                        activity.loadEpg(true);
                    } catch (Exception e) {
                        activity.showMessage("EPG kaydedilemedi");
                    }
                }
                break;

            case 2:
                String url = input.getText().toString().trim();
                String lower = url.toLowerCase(Locale.ROOT);
                if (!lower.startsWith("https://")
                        && !lower.startsWith("http://")
                        && !lower.startsWith("rtsp://")) {
                    activity.showMessage("Geçerli bir HTTP/HTTPS/RTSP akış adresi girin");
                } else {
                    // The screen is set to the live catalog with every bouquet and rebuilt before
                    // playback starts.
                    activity.currentScreen = "catalog";
                    activity.currentKind = "Canlı";
                    activity.currentBouquet = "Tümü";
                    activity.rebuildScreen();
                    // The ad-hoc channel is type 1 and has an empty logo and tvg-id.
                    activity.playItem(new Channel(1, "Tek yayın", url, "Tek yayın", "", ""));
                }
                break;

            case 3:
                String server = input.getText().toString().trim();
                if (server.startsWith("https://")
                        || server.startsWith("http://")) {
                    activity.loadPlaylist("url", server, true);
                } else {
                    activity.showMessage("Geçerli bir HTTP/HTTPS adresi girin");
                }
                break;

            default:
                try {
                    // The add-source menu opens only after the profile is created and switched to.
                    // If either step fails, the error is shown instead.
                    activity.switchProfile(
                            activity.profileManager.createProfile(input.getText().toString()));
                    activity.showAddSourceMenu();
                } catch (Exception e) {
                    activity.showMessage("Profil oluşturulamadı: "
                            + MainActivity.describeError(e));
                }
                break;
        }
    }
}
