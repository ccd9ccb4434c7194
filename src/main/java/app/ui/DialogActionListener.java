/*
 * Answers clicks in the app's AlertDialogs. One class serves many dialogs through the action fixed
 * at construction and the which value passed by the dialog. Several actions build a follow-up
 * dialog whose listener is another DialogActionListener or a sibling listener. For example, the
 * index-3 entry of action 1 opens the aspect list, and action 2 answers it. Actions that change
 * content keep an order: loads are cancelled and positions saved before currentItem is cleared,
 * and stored preferences are changed before bouquets and the channel list are rebuilt.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Rational;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.dordano.iptv.MainActivity;
import com.dordano.iptv.standalone.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * For item dialogs, which is the list index. For button dialogs it is a button constant.
     * Actions 7 and 11 are attached to buttons elsewhere in this code, and their branches do not
     * read which.
     */
    public final int action;
    public final MainActivity activity;

    public DialogActionListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // Index 1 relocks restricted groups at once with no PIN. Any other index first
                // asks for the current PIN and passes the same which on to PinVerifyListener.
                if (which == 1) {
                    activity.parentalUnlocked = false;
                    Channel item = activity.currentItem;
                    // If the playing item is not allowed once the lock is back, its position is
                    // saved and the player stopped before bouquets and the channel list are
                    // rebuilt.
                    if (item != null && !activity.isContentAllowed(item)) {
                        activity.saveWatchPosition();
                        activity.player.stop();
                        activity.currentItem = null;
                        activity.selectedUrl = "";
                    }
                    activity.rebuildBouquets();
                    activity.refreshChannelList();
                    activity.showMessage("K\u0131s\u0131tl\u0131 gruplar kilitlendi");
                    return;
                }
                // A numeric input with the password variation, so the typed digits are masked.
                EditText pinInput = activity.createInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, "Mevcut PIN");
                ViewGroup layout = activity.createDialogLayout();
                layout.addView(pinInput);
                new AlertDialog.Builder(activity).setTitle("PIN do\u011frula").setView(layout).setPositiveButton("Onayla", new PinVerifyListener(activity, pinInput, which)).setNegativeButton("\u0130ptal", null).show();
                return;
            case 1:
                if (which == 0) {
                    activity.showBouquetOrderDialog();
                    return;
                }
                if (which == 1) {
                    activity.showEpgDialog();
                    return;
                }
                if (which == 2) {
                    // The track menu is built only while an item is loaded and a player exists.
                    // Otherwise the user is told to open a stream first.
                    if (activity.currentItem != null && activity.player != null) {
                        // Three parallel lists stay aligned by index: labels to display, overrides
                        // to apply and kinds. The three fixed rows carry null overrides with kinds
                        // 3, -3 and -1, and ListItemClickListener receives all three lists
                        // together.
                        ArrayList labels = new ArrayList();
                        ArrayList overrides = new ArrayList();
                        ArrayList kinds = new ArrayList();
                        labels.add("Altyaz\u0131 kapal\u0131");
                        overrides.add(null);
                        kinds.add(3);
                        labels.add("Altyaz\u0131 otomatik");
                        overrides.add(null);
                        kinds.add(-3);
                        labels.add("Ses otomatik");
                        overrides.add(null);
                        kinds.add(-1);
                        Iterator<Tracks.Group> it = activity.player.getCurrentTracks().getGroups().iterator();
                        while (it.hasNext()) {
                            Tracks.Group group = it.next();
                            TrackGroup trackGroup = group.getMediaTrackGroup();
                            int trackType = trackGroup.type;
                            // Only audio (1) and text (3) tracks are offered
                            if (trackType == C.TRACK_TYPE_AUDIO || trackType == C.TRACK_TYPE_TEXT) {
                                // Each supported track adds one row. For example, a group with two
                                // supported audio tracks in languages en and tr adds "Ses: en" and
                                // "Ses: tr", each followed by its format label after a bullet when
                                // one exists.
                                for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                                    // Only tracks the device can play are listed.
                                    if (group.isTrackSupported(trackIndex)) {
                                        Format format = trackGroup.getFormat(trackIndex);
                                        String languageCode = format.language;
                                        // A null or empty language shows a fallback label.
                                        // format.label is appended after a bullet only when it is
                                        // non-null.
                                        String language = (languageCode == null || languageCode.isEmpty()) ? "Bilinmeyen dil" : format.language;
                                        String label = format.label;
                                        if (label == null) {
                                            label = "";
                                        } else {
                                            label = " • " + label;
                                        }
                                        labels.add((trackType == C.TRACK_TYPE_AUDIO ? "Ses" : "Altyaz\u0131") + ": " + language + label);
                                        // The override names the group and the track index inside
                                        // it, and kinds records whether the row is audio or text.
                                        overrides.add(new TrackSelectionOverride(trackGroup, trackIndex));
                                        kinds.add(trackType);
                                    }
                                }
                            }
                        }
                        // The label list is turned into a String array for setItems. Row positions
                        // therefore match the indexes into overrides and kinds.
                        new AlertDialog.Builder(activity).setTitle("Ses ve altyaz\u0131").setItems((CharSequence[]) labels.toArray(new String[0]), new ListItemClickListener(activity, kinds, overrides, 0)).setNegativeButton("\u0130ptal", null).show();
                        return;
                    }
                    activity.showMessage("\u00d6nce bir yay\u0131n a\u00e7\u0131n");
                    return;
                }
                // The three labels line up with the aspectMode values 0 to 2 that action 2 stores
                // and applies.
                String[] aspectLabels = {"Orijinal oran \u2022 S\u0131\u011fd\u0131r (\u00f6nerilir)", "Ekran\u0131 doldur \u2022 Kenarlar\u0131 k\u0131rp", "Esnet \u2022 Oran de\u011fi\u015febilir"};
                // Index 3 skips every branch below and opens the aspect dialog built from aspectLabels.
                // Index 9, and any index not listed, falls through to the usage text.
                if (which != 3) {
                    if (which == 4) {
                        activity.showParentalMenu();
                        return;
                    }
                    if (which == 5) {
                        activity.selectKind("Son \u0130zlenen");
                        return;
                    }
                    if (which == 6) {
                        // Picture-in-picture needs API 26 (O) or later, a non-TV device and the
                        // system feature. Failing any of these gives the unsupported message.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.isTv && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                            if (activity.currentItem != null && activity.player != null) {
                                // Fullscreen is switched on first, and only when it is not already
                                // on, so an existing fullscreen state is not toggled off.
                                if (!activity.isFullscreen) {
                                    activity.toggleFullscreen();
                                }
                                try {
                                    // The window is requested at a fixed 16:9 whatever the video's
                                    // size. inPictureInPicture keeps the boolean returned by the
                                    // request, and a thrown exception leaves it unchanged.
                                    Rational aspectRatio = new Rational(16, 9);
                                    activity.inPictureInPicture = activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build());
                                    return;
                                } catch (Exception e) {
                                    activity.showMessage("K\u00fc\u00e7\u00fck pencere a\u00e7\u0131lamad\u0131");
                                    return;
                                }
                            }
                            activity.showMessage("\u00d6nce bir yay\u0131n ba\u015flat\u0131n");
                            return;
                        }
                        activity.showMessage("Bu cihazda k\u00fc\u00e7\u00fck pencere desteklenmiyor");
                        return;
                    }
                    if (which == 7) {
                        // The values in minutes line up with the labels in timerLabels by index. The 0
                        // at index 0 turns the timer off.
                        int[] minutes = {0, 15, 30, 45, 60, 90};
                        String[] timerLabels = {"Zamanlay\u0131c\u0131y\u0131 kapat", "15 dakika", "30 dakika", "45 dakika", "60 dakika", "90 dakika"};
                        String timerState = "Zamanlay\u0131c\u0131 kapal\u0131";
                        // resumeDeadline holds the sleep timer's elapsedRealtime deadline, with 0
                        // or less meaning off. SleepTickRunnable kind 0 reads the same field.
                        long deadline = activity.resumeDeadline;
                        if (deadline > 0) {
                            // Remaining minutes, rounded up
                            timerState = "Kalan yakla\u015f\u0131k " + Math.max(1L, (deadline - SystemClock.elapsedRealtime() + 59999) / 60000) + " dk";
                        }
                        // The minutes array goes to SleepTimerClickListener together with the
                        // labels' order, so the picked index selects the matching duration.
                        new AlertDialog.Builder(activity).setTitle("Uyku zamanlay\u0131c\u0131s\u0131 \u2022 " + timerState).setItems(timerLabels, new SleepTimerClickListener(activity, minutes, 0)).setNegativeButton("\u0130ptal", null).show();
                        return;
                    }
                    // Index 8 skips this block and shows the stream status below. Index 10 shows
                    // version details, 11 the privacy text, and anything else the usage text.
                    if (which != 8) {
                        if (which != 10) {
                            if (which == 11) {
                                new AlertDialog.Builder(activity).setTitle("Gizlilik ve yerel veriler").setMessage(activity.getString(R.string.privacy_information)).setPositiveButton("Kapat", null).show();
                                return;
                            }
                            new AlertDialog.Builder(activity).setTitle("Kullan\u0131m").setMessage("Liste Ekle: yetkili M3U / Xtream kayna\u011f\u0131; Xtream API dizilerinde sezona/b\u00f6l\u00fcme dokunun.\nEPG: XMLTV adresi.\nTV kumandas\u0131: 0-9 ile kanal numaras\u0131, yukar\u0131/a\u015fa\u011f\u0131 canl\u0131 kanal, OK kontrol \u00e7ubu\u011fu; a\u00e7\u0131k kontrol \u00e7ubu\u011funda y\u00f6n tu\u015flar\u0131yla d\u00fc\u011fme se\u00e7imi, MENU ayarlar, Geri tam ekrandan \u00e7\u0131k\u0131\u015f. Kanal +/- tu\u015flar\u0131 normal ekranda da \u00e7al\u0131\u015f\u0131r.\nTelefon: \u00e7ift dokun tam ekran; tam ekranda soldan yukar\u0131/a\u015fa\u011f\u0131 parlakl\u0131k, sa\u011fdan yukar\u0131/a\u015fa\u011f\u0131 medya sesi. Ekran\u0131 yana d\u00f6nd\u00fcrerek geni\u015f izleme. Kategori d\u00fc\u011fmesinden \u21c5 S\u0131rala ile buketlerin s\u0131ras\u0131n\u0131 kal\u0131c\u0131 de\u011fi\u015ftirin.\nFilm/dizi: 15. saniyeden itibaren kald\u0131\u011f\u0131n\u0131z yer saklan\u0131r.\nUygulama kanal sa\u011flamaz.").setPositiveButton("Tamam", null).show();
                            return;
                        }
                        String version = "Bilinmiyor";
                        String versionName;
                        try {
                            // A missing package or a null or blank versionName leaves the fallback
                            // text in version.
                            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            versionName = null;
                        }
                        if (versionName != null && !versionName.trim().isEmpty()) {
                            version = versionName;
                        }
                        // TV is checked first. Otherwise the device counts as a phone when neither
                        // the wide nor the medium layout flag is set, and as a tablet when either
                        // is.
                        String deviceKind = activity.isTv ? "Android TV / TV Box" : (!activity.isWideLayout && !activity.isMediumLayout) ? "Telefon" : "Tablet / geni\u015f ekran";
                        new AlertDialog.Builder(activity).setTitle("Lumora Player \u2022 Hakk\u0131nda").setMessage("S\u00fcr\u00fcm: " + version + "\nPaket: " + activity.getPackageName() + "\nCihaz g\u00f6r\u00fcn\u00fcm\u00fc: " + deviceKind + "\n\nLumora Player, kullan\u0131c\u0131 taraf\u0131ndan eklenen yetkili yay\u0131n listelerini oynat\u0131r. Uygulama kendi ba\u015f\u0131na kanal veya abonelik sa\u011flamaz.").setPositiveButton("Kapat", null).show();
                        return;
                    }
                    // The status details are built only with both a player and a current item.
                    // Otherwise a short no-active-stream dialog is shown.
                    RetryBackoff retryState = activity.retryBackoff;
                    ExoPlayer player = activity.player;
                    if (player != null && activity.currentItem != null) {
                        int state = player.getPlaybackState();
                        // The nested ternaries map buffering, ready and ended to their own labels.
                        // Idle and any other state fall through to the waiting text.
                        String stateLabel = state != Player.STATE_BUFFERING ? state != Player.STATE_READY ? state != Player.STATE_ENDED ? "Bekliyor" : "Tamamland\u0131" : "Haz\u0131r" : "Y\u00fckleniyor";
                        VideoSize videoSize = player.getVideoSize();
                        String videoSizeText;
                        // Width and height are checked for being positive, so a player with no
                        // known video size shows the not-yet-known text.
                        if (videoSize.width > 0 && videoSize.height > 0) {
                            videoSizeText = videoSize.width + " \u00d7 " + videoSize.height;
                        } else {
                            videoSizeText = "Hen\u00fcz bilinmiyor";
                        }
                        int itemType = activity.currentItem.type;
                        // Type 1 is labelled live TV and 2 film. Every other type is labelled
                        // series.
                        String typeLabel = itemType == 1 ? "Canl\u0131 TV" : itemType == 2 ? "Film" : "Dizi";
                        StringBuilder details = new StringBuilder();
                        details.append("\u0130\u00e7erik: ").append(activity.currentItem.name);
                        details.append("\nT\u00fcr: ").append(typeLabel);
                        details.append("\nBuket: ").append(activity.currentItem.group);
                        details.append("\nOynat\u0131c\u0131: ").append(stateLabel);
                        details.append("\nVideo: ").append(videoSizeText);
                        details.append("\nSes: ");
                        details.append(activity.player.isPlaying() ? "Oynuyor" : "Duraklat\u0131ld\u0131 / bekliyor");
                        // The retry count is shown against a fixed maximum of 3.
                        details.append("\nYeniden deneme: ").append(retryState.attemptCount);
                        details.append("/").append(3);
                        details.append("\n\nG\u00fcvenlik: sunucu adresi, kullan\u0131c\u0131 ad\u0131 ve \u015fifre g\u00f6sterilmez.");
                        new AlertDialog.Builder(activity).setTitle("Lumora \u2022 Yay\u0131n durumu").setMessage(details.toString()).setPositiveButton("Kapat", null).show();
                        return;
                    }
                    new AlertDialog.Builder(activity).setTitle("Yay\u0131n durumu").setMessage("Aktif yay\u0131n bulunmuyor. \u00d6nce bir kanal, film veya b\u00f6l\u00fcm a\u00e7\u0131n.").setPositiveButton("Tamam", null).show();
                    return;
                }
                // The stored aspectMode is the pre-checked entry, so it must stay a valid index
                // into aspectLabels (0 to 2).
                new AlertDialog.Builder(activity).setTitle("Video g\u00f6r\u00fcnt\u00fc oran\u0131").setSingleChoiceItems(aspectLabels, activity.aspectMode, new DialogActionListener(activity, 2)).setNegativeButton("\u0130ptal", null).show();
                return;
            case 2:
                // The choice is saved under "aspect_mode" and applied at once. Index 1 maps to
                // zoom, 2 maps to fill, and 0 or any other value maps to fit.
                activity.aspectMode = which;
                // The choice is written with apply, which does not wait for the disk, while the
                // resize mode below takes effect on the view at once.
                activity.uiPrefs.edit().putInt("aspect_mode", which).apply();
                int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
                if (which != 1) {
                    if (which == 2) {
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                    } else {
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                    }
                }
                activity.playerView.setResizeMode(resizeMode);
                // Dismissing here closes the single-choice dialog on the first tap, since it has
                // only a cancel button.
                dialog.dismiss();
                return;
            case 3:
                // The running EPG load is cancelled first. Then the stored EPG preferences and the
                // in-memory epgData are dropped, and the list is refreshed without them.
                activity.cancelEpgLoad();
                ((SharedPreferences) activity.epgUrlStore.store).edit().clear().apply();
                activity.epgData = null;
                activity.refreshChannelList();
                activity.showMessage("EPG silindi");
                return;
            case 4:
                activity.rebuildBouquets();
                activity.refreshChannelList();
                return;
            case 5:
                // Removing the key from bouquetOrderKey drops the saved bouquet order before the
                // rebuild, so the rebuild runs with no stored order.
                activity.uiPrefs.edit().remove(activity.bouquetOrderKey()).apply();
                activity.rebuildBouquets();
                activity.refreshChannelList();
                return;
            case 6:
                activity.showNewProfileDialog();
                return;
            case 7:
                activity.showBouquetOrderDialog();
                return;
            case 8:
                activity.showEpgDialog();
                return;
            case 9:
                // Indexes follow the six labels of ButtonActionListener's default branch. 0 and 1
                // select kinds, 2 opens EPG, 3 opens sorting, 4 opens sources, and 5 or any other
                // value opens settings.
                if (which == 0) {
                    activity.selectKind("Favoriler");
                    return;
                }
                if (which == 1) {
                    activity.selectKind("Son \u0130zlenen");
                    return;
                }
                if (which == 2) {
                    activity.showEpgDialog();
                    return;
                }
                if (which != 3) {
                    if (which == 4) {
                        activity.currentScreen = "sources";
                        activity.rebuildScreen();
                        return;
                    } else {
                        activity.openSettingsMenu();
                        return;
                    }
                }
                activity.showBouquetOrderDialog();
                return;
            case 10:
                // Indexes 0 to 6 each open one source action. Index 6 asks for confirmation and
                // hands removal to action 11, which lands in the default branch below. Any index
                // from 7 up lists the deletable profiles.
                if (which == 0) {
                    activity.showSavedPlaylists();
                    return;
                }
                if (which == 1) {
                    activity.showNewProfileDialog();
                    return;
                }
                if (which == 2) {
                    activity.showM3uUrlDialog();
                    return;
                }
                if (which == 3) {
                    activity.pickPlaylistFile();
                    return;
                }
                if (which == 4) {
                    activity.showXtreamDialog(false);
                    return;
                }
                if (which == 5) {
                    activity.showXtreamDialog(true);
                    return;
                }
                if (which == 6) {
                    new AlertDialog.Builder(activity).setTitle("Aktif listeyi temizle").setMessage("Yaln\u0131zca aktif profilin kay\u0131tl\u0131 kaynak bilgisi silinir. Di\u011fer profiller, favoriler ve program ayarlar\u0131 korunur.").setPositiveButton("Kald\u0131r", new DialogActionListener(activity, 11)).setNegativeButton("Vazge\u00e7", null).show();
                    return;
                }
                ArrayList profiles = activity.profileManager.listProfiles();
                ArrayList extraProfiles = new ArrayList();
                int size = profiles.size();
                int index = 0;
                while (index < size) {
                    ProfileEntry profile = (ProfileEntry) profiles.get(index);
                    index++;
                    // Only additional profiles can be deleted
                    if (profile.id > 0) {
                        extraProfiles.add(profile);
                    }
                }
                // With no extra profiles there is nothing to pick, so only a message is shown and
                // no dialog opens.
                if (extraProfiles.isEmpty()) {
                    activity.showMessage("Silinecek ek liste profili yok");
                    return;
                }
                // The names keep the order of extraProfiles, which ProfileDialogClickListener indexes
                // into.
                String[] profileNames = new String[extraProfiles.size()];
                for (int i = 0; i < profileNames.length; i++) {
                    profileNames[i] = ((ProfileEntry) extraProfiles.get(i)).name;
                }
                // ProfileDialogClickListener gets the same extraProfiles list with action 1, so
                // the tapped index picks the profile whose name was shown there.
                new AlertDialog.Builder(activity).setTitle("Silinecek profili se\u00e7").setItems(profileNames, new ProfileDialogClickListener(activity, extraProfiles, 1)).setNegativeButton("Kapat", null).show();
                return;
            default:
                // Pending loads are cancelled and seriesLoadGeneration is incremented before the
                // active profile's preferences and the in-memory items are cleared. Other
                // profiles' stores are not touched.
                activity.cancelPlaylistLoad();
                activity.seriesLoadGeneration++;
                activity.cancelSeriesLoad();
                activity.resumeOnStart = false;
                ((SharedPreferences) activity.activeProfile.store).edit().clear().apply();
                activity.allItems.clear();
                activity.selectedUrl = "";
                activity.cancelPendingPlay();
                // The player is stopped and its media items cleared before currentItem is nulled.
                // Fullscreen is left before rebuildScreen runs.
                activity.player.stop();
                activity.player.clearMediaItems();
                activity.currentItem = null;
                if (activity.isFullscreen) {
                    activity.exitFullscreen();
                }
                activity.rebuildScreen();
                activity.showMessage("Liste kald\u0131r\u0131ld\u0131.");
                return;
        }
    }
}
