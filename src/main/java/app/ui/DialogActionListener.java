package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Rational;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordano.iptv.MainActivity;
import com.dordano.iptv.standalone.R;

import java.util.ArrayList;

/**
 * One listener serves many dialogs: `action` picks which dialog this instance belongs to, and
 * `which` is the item index or button DialogInterface reports. The index meanings below must stay
 * in step with the item arrays of the dialogs that create each action code.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public DialogActionListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i2 = this.action;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            case 0:
                // Index 1 relocks at once with no PIN. Every other index first asks for the
                // current PIN and passes the same index on to PinVerifyListener.
                if (which == 1) {
                    mainActivity.parentalUnlocked = false;
                    Channel item = mainActivity.currentItem;
                    // After relocking, a current item that is no longer allowed is dropped. Its
                    // position is saved while currentItem is still set.
                    if (item != null && !mainActivity.isContentAllowed(item)) {
                        mainActivity.saveWatchPosition();
                        mainActivity.player.stop();
                        mainActivity.currentItem = null;
                        mainActivity.selectedUrl = "";
                    }
                    mainActivity.rebuildBouquets();
                    mainActivity.refreshChannelList();
                    mainActivity.showMessage("K\u0131s\u0131tl\u0131 gruplar kilitlendi");
                    return;
                }
                EditText createEditText = mainActivity.createInput(18, "Mevcut PIN");
                ViewGroup createDialogColumn = mainActivity.createDialogLayout();
                createDialogColumn.addView(createEditText);
                new AlertDialog.Builder(mainActivity).setTitle("PIN do\u011frula").setView(createDialogColumn).setPositiveButton("Onayla", new PinVerifyListener(mainActivity, createEditText, which)).setNegativeButton("\u0130ptal", (DialogInterface.OnClickListener) null).show();
                return;
            case 1:
                if (which == 0) {
                    mainActivity.showBouquetOrderDialog();
                    return;
                }
                if (which == 1) {
                    mainActivity.showEpgDialog();
                    return;
                }
                if (which == 2) {
                    if (mainActivity.currentItem != null && mainActivity.player != null) {
                        // These are three parallel lists: label, track override (null for the
                        // three fixed entries) and kind code (3, -3 and -1 for the fixed entries,
                        // otherwise the track type). ListItemClickListener reads them by the same
                        // index, so every add must go to all three.
                        ArrayList arrayList = new ArrayList();
                        ArrayList arrayList2 = new ArrayList();
                        ArrayList arrayList3 = new ArrayList();
                        arrayList.add("Altyaz\u0131 kapal\u0131");
                        arrayList2.add(null);
                        arrayList3.add(3);
                        arrayList.add("Altyaz\u0131 otomatik");
                        arrayList2.add(null);
                        arrayList3.add(-3);
                        arrayList.add("Ses otomatik");
                        arrayList2.add(null);
                        arrayList3.add(-1);
                        java.util.Iterator<androidx.media3.common.Tracks.Group> it = mainActivity.player.getCurrentTracks().getGroups().iterator();
                        while (it.hasNext()) {
                            androidx.media3.common.Tracks.Group group = it.next();
                            androidx.media3.common.TrackGroup trackGroup = group.getMediaTrackGroup();
                            int i3 = trackGroup.type;
                            // Only audio (1) and text (3) tracks are offered
                            if (i3 == 1 || i3 == 3) {
                                for (int i4 = 0; i4 < group.length; i4++) {
                                    // Only tracks the device can play are listed.
                                    if (group.isTrackSupported(i4)) {
                                        androidx.media3.common.Format format = trackGroup.getFormat(i4);
                                        String str = format.language;
                                        // A null or empty language shows a fallback label.
                                        // format.label is appended after a bullet only when it is
                                        // non-null.
                                        String language = (str == null || str.isEmpty()) ? "Bilinmeyen dil" : format.language;
                                        String str3 = format.label;
                                        if (str3 == null) {
                                            str3 = "";
                                        } else {
                                            str3 = " • " + str3;
                                        }
                                        arrayList.add((i3 == 1 ? "Ses" : "Altyaz\u0131") + ": " + language + str3);
                                        arrayList2.add(new androidx.media3.common.TrackSelectionOverride(trackGroup, i4));
                                        arrayList3.add(Integer.valueOf(i3));
                                    }
                                }
                            }
                        }
                        new AlertDialog.Builder(mainActivity).setTitle("Ses ve altyaz\u0131").setItems((CharSequence[]) arrayList.toArray(new String[0]), new ListItemClickListener(mainActivity, arrayList3, arrayList2, 0)).setNegativeButton("\u0130ptal", (DialogInterface.OnClickListener) null).show();
                        return;
                    }
                    // If either the current item or the player is missing, only a status message
                    // is shown.
                    mainActivity.showMessage("\u00d6nce bir yay\u0131n a\u00e7\u0131n");
                    return;
                }
                String[] strArr = {"Orijinal oran \u2022 S\u0131\u011fd\u0131r (\u00f6nerilir)", "Ekran\u0131 doldur \u2022 Kenarlar\u0131 k\u0131rp", "Esnet \u2022 Oran de\u011fi\u015febilir"};
                // Index 3 skips every branch below and opens the aspect dialog built from strArr.
                // Index 9, and any index not listed, falls through to the usage text.
                if (which != 3) {
                    if (which == 4) {
                        mainActivity.showParentalMenu();
                        return;
                    }
                    if (which == 5) {
                        mainActivity.selectKind("Son \u0130zlenen");
                        return;
                    }
                    if (which == 6) {
                        // The PictureInPictureParams form of enterPictureInPictureMode needs API
                        // 26. The option is refused on TV and on devices without the PiP system
                        // feature.
                        if (Build.VERSION.SDK_INT >= 26 && !mainActivity.isTv && mainActivity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                            if (mainActivity.currentItem != null && mainActivity.player != null) {
                                if (!mainActivity.isFullscreen) {
                                    mainActivity.toggleFullscreen();
                                }
                                try {
                                    // The aspect ratio is fixed at 16:9 whatever the stream size.
                                    // Any exception while building the params or entering PiP
                                    // becomes a status message.
                                    Rational rational = new Rational(16, 9);
                                    mainActivity.inPictureInPicture = mainActivity.enterPictureInPictureMode(new android.app.PictureInPictureParams.Builder().setAspectRatio(rational).build());
                                    return;
                                } catch (Exception unused) {
                                    mainActivity.showMessage("K\u00fc\u00e7\u00fck pencere a\u00e7\u0131lamad\u0131");
                                    return;
                                }
                            }
                            mainActivity.showMessage("\u00d6nce bir yay\u0131n ba\u015flat\u0131n");
                            return;
                        }
                        mainActivity.showMessage("Bu cihazda k\u00fc\u00e7\u00fck pencere desteklenmiyor");
                        return;
                    }
                    if (which == 7) {
                        // The minutes in iArr line up with the labels in strArr2 by index. The 0
                        // at index 0 turns the timer off.
                        int[] iArr = {0, 15, 30, 45, 60, 90};
                        String[] strArr2 = {"Zamanlay\u0131c\u0131y\u0131 kapat", "15 dakika", "30 dakika", "45 dakika", "60 dakika", "90 dakika"};
                        String str4 = "Zamanlay\u0131c\u0131 kapal\u0131";
                        long j = mainActivity.resumeDeadline;
                        // A deadline of 0 or below means no timer. Example: 61000 ms left gives
                        // (61000 + 59999) / 60000 = 2 min. A deadline already passed gives 0,
                        // which Math.max lifts to 1.
                        if (j > 0) {
                            // Remaining minutes, rounded up
                            str4 = "Kalan yakla\u015f\u0131k " + Math.max(1L, (j - SystemClock.elapsedRealtime() + 59999) / 60000) + " dk";
                        }
                        new AlertDialog.Builder(mainActivity).setTitle("Uyku zamanlay\u0131c\u0131s\u0131 \u2022 " + str4).setItems(strArr2, new SleepTimerClickListener(mainActivity, iArr, 0)).setNegativeButton("\u0130ptal", (DialogInterface.OnClickListener) null).show();
                        return;
                    }
                    // Index 8 shows playback status, 10 the about box and 11 the privacy text.
                    // Everything else shows the usage text.
                    if (which != 8) {
                        if (which != 10) {
                            if (which == 11) {
                                new AlertDialog.Builder(mainActivity).setTitle("Gizlilik ve yerel veriler").setMessage(mainActivity.getString(R.string.privacy_information)).setPositiveButton("Kapat", (DialogInterface.OnClickListener) null).show();
                                return;
                            }
                            new AlertDialog.Builder(mainActivity).setTitle("Kullan\u0131m").setMessage("Liste Ekle: yetkili M3U / Xtream kayna\u011f\u0131; Xtream API dizilerinde sezona/b\u00f6l\u00fcme dokunun.\nEPG: XMLTV adresi.\nTV kumandas\u0131: 0-9 ile kanal numaras\u0131, yukar\u0131/a\u015fa\u011f\u0131 canl\u0131 kanal, OK kontrol \u00e7ubu\u011fu; a\u00e7\u0131k kontrol \u00e7ubu\u011funda y\u00f6n tu\u015flar\u0131yla d\u00fc\u011fme se\u00e7imi, MENU ayarlar, Geri tam ekrandan \u00e7\u0131k\u0131\u015f. Kanal +/- tu\u015flar\u0131 normal ekranda da \u00e7al\u0131\u015f\u0131r.\nTelefon: \u00e7ift dokun tam ekran; tam ekranda soldan yukar\u0131/a\u015fa\u011f\u0131 parlakl\u0131k, sa\u011fdan yukar\u0131/a\u015fa\u011f\u0131 medya sesi. Ekran\u0131 yana d\u00f6nd\u00fcrerek geni\u015f izleme. Kategori d\u00fc\u011fmesinden \u21c5 S\u0131rala ile buketlerin s\u0131ras\u0131n\u0131 kal\u0131c\u0131 de\u011fi\u015ftirin.\nFilm/dizi: 15. saniyeden itibaren kald\u0131\u011f\u0131n\u0131z yer saklan\u0131r.\nUygulama kanal sa\u011flamaz.").setPositiveButton("Tamam", (DialogInterface.OnClickListener) null).show();
                            return;
                        }
                        String str5 = "Bilinmiyor";
                        String versionName;
                        try {
                            versionName = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException unused2) {
                            versionName = null;
                        }
                        // A version name that is null, blank or unavailable leaves the fallback
                        // text in place.
                        if (versionName != null && !versionName.trim().isEmpty()) {
                            str5 = versionName;
                        }
                        // TV takes precedence over screen size. A wide or medium screen counts as
                        // tablet.
                        String str6 = mainActivity.isTv ? "Android TV / TV Box" : (!mainActivity.isWideLayout && !mainActivity.isMediumLayout) ? "Telefon" : "Tablet / geni\u015f ekran";
                        new AlertDialog.Builder(mainActivity).setTitle("Lumora Player \u2022 Hakk\u0131nda").setMessage("S\u00fcr\u00fcm: " + str5 + "\nPaket: " + mainActivity.getPackageName() + "\nCihaz g\u00f6r\u00fcn\u00fcm\u00fc: " + str6 + "\n\nLumora Player, kullan\u0131c\u0131 taraf\u0131ndan eklenen yetkili yay\u0131n listelerini oynat\u0131r. Uygulama kendi ba\u015f\u0131na kanal veya abonelik sa\u011flamaz.").setPositiveButton("Kapat", (DialogInterface.OnClickListener) null).show();
                        return;
                    }
                    RetryBackoff retryState = mainActivity.retryBackoff;
                    androidx.media3.exoplayer.ExoPlayer player = mainActivity.player;
                    // Details need both a player and a current item. Otherwise a short "no active
                    // stream" dialog is shown.
                    if (player != null && mainActivity.currentItem != null) {
                        int state = player.getPlaybackState();
                        // Player states 2, 3 and 4 get their own labels. Any other value shows the
                        // waiting label.
                        String str7 = state != 2 ? state != 3 ? state != 4 ? "Bekliyor" : "Tamamland\u0131" : "Haz\u0131r" : "Y\u00fckleniyor";
                        androidx.media3.exoplayer.ExoPlayer playerController = mainActivity.player;
                        androidx.media3.common.VideoSize videoSize = playerController.getVideoSize();
                        String str2;
                        // The size is shown only when both width and height are positive.
                        // Otherwise a "not yet known" text appears.
                        if (videoSize.width > 0 && videoSize.height > 0) {
                            str2 = videoSize.width + " \u00d7 " + videoSize.height;
                        } else {
                            str2 = "Hen\u00fcz bilinmiyor";
                        }
                        int i5 = mainActivity.currentItem.type;
                        // Type 1 is live, 2 is film, and every other value is shown as series.
                        String str8 = i5 == 1 ? "Canl\u0131 TV" : i5 == 2 ? "Film" : "Dizi";
                        StringBuilder sb = new StringBuilder();
                        sb.append("\u0130\u00e7erik: ").append(mainActivity.currentItem.name);
                        sb.append("\nT\u00fcr: ").append(str8);
                        sb.append("\nBuket: ").append(mainActivity.currentItem.group);
                        sb.append("\nOynat\u0131c\u0131: ").append(str7);
                        sb.append("\nVideo: ").append(str2);
                        sb.append("\nSes: ");
                        sb.append(mainActivity.player.isPlaying() ? "Oynuyor" : "Duraklat\u0131ld\u0131 / bekliyor");
                        // The denominator is the literal 3, not a value taken from retryState.
                        sb.append("\nYeniden deneme: ").append(retryState.attemptCount);
                        sb.append("/").append(3);
                        // Only the item's name, type and group are listed. The source address and
                        // credentials are never put into this message.
                        sb.append("\n\nG\u00fcvenlik: sunucu adresi, kullan\u0131c\u0131 ad\u0131 ve \u015fifre g\u00f6sterilmez.");
                        new AlertDialog.Builder(mainActivity).setTitle("Lumora \u2022 Yay\u0131n durumu").setMessage(sb.toString()).setPositiveButton("Kapat", (DialogInterface.OnClickListener) null).show();
                        return;
                    }
                    new AlertDialog.Builder(mainActivity).setTitle("Yay\u0131n durumu").setMessage("Aktif yay\u0131n bulunmuyor. \u00d6nce bir kanal, film veya b\u00f6l\u00fcm a\u00e7\u0131n.").setPositiveButton("Tamam", (DialogInterface.OnClickListener) null).show();
                    return;
                }
                // The stored aspectMode is the pre-checked entry, so it must stay a valid index
                // into strArr (0 to 2).
                new AlertDialog.Builder(mainActivity).setTitle("Video g\u00f6r\u00fcnt\u00fc oran\u0131").setSingleChoiceItems(strArr, mainActivity.aspectMode, new DialogActionListener(mainActivity, 2)).setNegativeButton("\u0130ptal", (DialogInterface.OnClickListener) null).show();
                return;
            case 2:
                // The choice is saved under "aspect_mode" and applied at once. Index 1 maps to
                // resize mode 4, 2 maps to 3, and 0 or any other value maps to 0.
                mainActivity.aspectMode = which;
                mainActivity.uiPrefs.edit().putInt("aspect_mode", which).apply();
                int i6 = 4;
                if (which != 1) {
                    if (which == 2) {
                        i6 = 3;
                    } else {
                        i6 = 0;
                    }
                }
                mainActivity.playerView.setResizeMode(i6);
                // Clicking a single-choice item does not close an AlertDialog, so it is dismissed
                // here.
                dialog.dismiss();
                return;
            case 3:
                // Any running EPG load is cancelled before the stored EPG settings are cleared and
                // the in-memory cache is dropped. The channel list is then redrawn without guide
                // data.
                mainActivity.cancelEpgLoad();
                ((SharedPreferences) mainActivity.epgUrlStore.store).edit().clear().apply();
                mainActivity.epgData = null;
                mainActivity.refreshChannelList();
                mainActivity.showMessage("EPG silindi");
                return;
            case 4:
                mainActivity.rebuildBouquets();
                mainActivity.refreshChannelList();
                return;
            case 5:
                // Only the saved order under the current bouquetOrderKey is removed before the
                // bouquets are rebuilt.
                mainActivity.uiPrefs.edit().remove(mainActivity.bouquetOrderKey()).apply();
                mainActivity.rebuildBouquets();
                mainActivity.refreshChannelList();
                return;
            case 6:
                mainActivity.showNewProfileDialog();
                return;
            case 7:
                mainActivity.showBouquetOrderDialog();
                return;
            case 8:
                mainActivity.showEpgDialog();
                return;
            case 9:
                // These indices follow the label order of the "more options" list in
                // ButtonActionListener. Index 5, and any index not listed, opens settings.
                if (which == 0) {
                    mainActivity.selectKind("Favoriler");
                    return;
                }
                if (which == 1) {
                    mainActivity.selectKind("Son \u0130zlenen");
                    return;
                }
                if (which == 2) {
                    mainActivity.showEpgDialog();
                    return;
                }
                if (which != 3) {
                    if (which == 4) {
                        mainActivity.currentScreen = "sources";
                        mainActivity.rebuildScreen();
                        return;
                    } else {
                        mainActivity.openSettingsMenu();
                        return;
                    }
                }
                mainActivity.showBouquetOrderDialog();
                return;
            case 10:
                // Indices 0 to 6 map to the source actions below. Index 7 and any higher index
                // open the profile-delete picker.
                if (which == 0) {
                    mainActivity.showSavedPlaylists();
                    return;
                }
                if (which == 1) {
                    mainActivity.showNewProfileDialog();
                    return;
                }
                if (which == 2) {
                    mainActivity.showM3uUrlDialog();
                    return;
                }
                if (which == 3) {
                    mainActivity.pickPlaylistFile();
                    return;
                }
                if (which == 4) {
                    mainActivity.showXtreamDialog(false);
                    return;
                }
                if (which == 5) {
                    mainActivity.showXtreamDialog(true);
                    return;
                }
                if (which == 6) {
                    // Clearing runs only after confirmation. The positive button reuses this class
                    // with action 11, which lands in the default branch.
                    new AlertDialog.Builder(mainActivity).setTitle("Aktif listeyi temizle").setMessage("Yaln\u0131zca aktif profilin kay\u0131tl\u0131 kaynak bilgisi silinir. Di\u011fer profiller, favoriler ve program ayarlar\u0131 korunur.").setPositiveButton("Kald\u0131r", new DialogActionListener(mainActivity, 11)).setNegativeButton("Vazge\u00e7", (DialogInterface.OnClickListener) null).show();
                    return;
                }
                ArrayList listProfiles = mainActivity.profileManager.listProfiles();
                ArrayList arrayList4 = new ArrayList();
                int size = listProfiles.size();
                int i7 = 0;
                while (i7 < size) {
                    ProfileEntry profile = (ProfileEntry) listProfiles.get(i7);
                    i7++;
                    // Only additional profiles can be deleted
                    if (profile.id > 0) {
                        arrayList4.add(profile);
                    }
                }
                if (arrayList4.isEmpty()) {
                    mainActivity.showMessage("Silinecek ek liste profili yok");
                    return;
                }
                // The names keep the order of arrayList4, which ProfileDialogClickListener indexes
                // into.
                String[] strArr3 = new String[arrayList4.size()];
                for (int i8 = 0; i8 < strArr3.length; i8++) {
                    strArr3[i8] = ((ProfileEntry) arrayList4.get(i8)).name;
                }
                new AlertDialog.Builder(mainActivity).setTitle("Silinecek profili se\u00e7").setItems(strArr3, new ProfileDialogClickListener(mainActivity, arrayList4, 1)).setNegativeButton("Kapat", (DialogInterface.OnClickListener) null).show();
                return;
            // This branch is reached by action 11 and by any action code without its own case. A
            // new code must get its own case, or it clears the active list.
            default:
                // Pending loads are cancelled and seriesLoadGeneration is incremented before the
                // active profile's preferences and the in-memory items are cleared. Other
                // profiles' stores are not touched.
                mainActivity.cancelPlaylistLoad();
                mainActivity.seriesLoadGeneration++;
                mainActivity.cancelSeriesLoad();
                mainActivity.resumeOnStart = false;
                ((SharedPreferences) mainActivity.activeProfile.store).edit().clear().apply();
                mainActivity.allItems.clear();
                mainActivity.selectedUrl = "";
                mainActivity.cancelPendingPlay();
                mainActivity.player.stop();
                mainActivity.player.clearMediaItems();
                mainActivity.currentItem = null;
                if (mainActivity.isFullscreen) {
                    mainActivity.exitFullscreen();
                }
                mainActivity.rebuildScreen();
                mainActivity.showMessage("Liste kald\u0131r\u0131ld\u0131.");
                return;
        }
    }
}
