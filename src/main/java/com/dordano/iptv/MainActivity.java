/*
 * Runs the whole IPTV app in one activity. It builds every screen in code, loads playlists, EPG
 * and series data on three single-thread executors, and drives one player whose view is moved
 * between the catalog's mini player, a fullscreen overlay and a 1-dp placeholder on the sources
 * screen. Screen state lives in fields such as currentScreen, currentKind, currentBouquet and
 * searchQuery. rebuildScreen reads these fields to recreate the view tree, and refreshChannelList
 * filters allItems into visibleItems for the adapters. Background loads carry generation counters
 * that the cancel methods bump before a new submit. Delayed hides and channel-number entry run on
 * the main-thread handler, and onDestroy removes those callbacks, releases the player and stops
 * the executors.
 */
package com.dordano.iptv;

import androidx.activity.ComponentActivity;

import androidx.media3.common.AudioAttributes;

import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.C;

import androidx.media3.common.MediaItem;

import androidx.media3.common.Player;

import androidx.media3.datasource.DefaultDataSource;

import androidx.media3.datasource.DefaultHttpDataSource;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import androidx.media3.extractor.DefaultExtractorsFactory;

import app.data.Playlist;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import app.ui.WatchHistory;

import org.json.JSONArray;
import org.json.JSONException;

import app.iptv.playlist.PlaylistUtils;

import app.ui.DeferredTask;

import app.ui.ActionClickListener;
import app.ui.BackCallback;
import app.ui.BitmapCache;
import app.ui.BouquetAdapter;
import app.ui.ButtonFocusListener;
import app.ui.Channel;
import app.ui.ChannelAdapter;
import app.ui.ChannelDialogClickListener;
import app.ui.ChannelNumberBuffer;
import app.ui.CredentialDialogClickListener;
import app.ui.DialogActionListener;
import app.ui.EpgLoadRunnable;
import app.ui.FocusBackgroundListener;
import app.ui.HomeActions;
import app.ui.HomeMenuView;
import app.ui.InputDialogClickListener;
import app.ui.InsetsPaddingListener;
import app.ui.ItemClickListener;
import app.ui.ItemLongClickListener;
import app.ui.ButtonActionListener;
import app.ui.LogRedactor;
import app.ui.MenuActionRunnable;
import app.ui.PlaybackProgressBar;
import app.ui.PlayerGestureListener;
import app.ui.PlayerTouchListener;
import app.ui.PlaylistLoadTask;
import app.ui.ProfileDialogClickListener;
import app.ui.ProfileEntry;
import app.ui.Programme;
import app.ui.ListItemClickListener;
import app.ui.RetryBackoff;
import app.ui.RunnableClickListener;
import app.ui.CatalogSearchWatcher;
import app.ui.SeriesLoadRunnable;
import app.ui.SleepTickRunnable;
import app.ui.WindowInsetsListener;

import app.ui.IndexedComparator;

import app.ui.ParentalPinStore;

import app.ui.PlayerEventListener;

/**
 * Most listeners and runnables are small classes built from this activity plus an integer code.
 * For example, ButtonActionListener(this, 5) sits on the fullscreen exit button and
 * MenuActionRunnable(this, 6) commits a typed channel number. That code number is the only link
 * between a widget and the action it triggers, so changing one needs a matching change in the
 * receiving class. The public fields hold the screen state, the player and the views that
 * rebuildScreen recreates.
 */
public final class MainActivity extends ComponentActivity {
    /**
     * Public and static so they can be read without an instance. TEXT_COLOR is the default for
     * labels and buttons, SECONDARY_TEXT_COLOR is for hints and counts, and ACCENT_COLOR lights
     * the volume bars on the right-hand overlay.
     */
    public static final int ACCENT_COLOR = Color.rgb(34, 169, 255);
    public static final int TEXT_COLOR = Color.rgb(231, 240, 255);
    public static final int SECONDARY_TEXT_COLOR = Color.rgb(159, 179, 207);
    /**
     * Phones showing the live, favourite or recent tabs get channelListAdapter; every other
     * catalog layout gets gridAdapter. rebuildScreen nulls both before building, so at most one is
     * set afterwards. Outside the catalog neither is set, and refreshChannelList then returns
     * without work.
     */
    public ChannelAdapter channelListAdapter;
    public Button bouquetButton;
    public DeferredTask deferredTask;
    public TextView countLabel;
    public TextView nowPlayingTitle;
    public TextView nowPlayingStatus;
    public Channel currentItem;
    public LinearLayout miniPlayer;
    /**
     * Stays null until a parsed guide is assigned. showProgrammeGuide treats null as "no EPG
     * loaded" and offers the EPG settings instead of a programme list.
     */
    public Playlist epgData;
    public Button playPauseButton;
    public Playlist epgUrlStore;
    public Button closeMiniButton;
    /**
     * Store for the selected playlist profile. The string from its readSource() is passed to loadPlaylist
     * as the source, and the "type" entry of its preferences picks the loader. Only switchProfile
     * replaces it after onCreate.
     */
    public Playlist activeProfile;
    public WatchHistory watchHistory;
    public Playlist profileManager;
    public ParentalPinStore pinStore;
    /**
     * Incremented by cancelPlaylistLoad before each new submit. loadPlaylist hands the incremented
     * value to PlaylistLoadTask, so each started load carries a larger number than any load
     * submitted before it.
     */
    public int playlistLoadGeneration;
    /**
     * cancelSeriesLoad does not bump this counter, unlike the playlist one. loadPlaylist,
     * switchProfile and onDestroy increment it before cancelling. openSeries pre-increments it and
     * passes the new value to SeriesLoadRunnable.
     */
    public int seriesLoadGeneration;
    public SharedPreferences uiPrefs;
    public Playlist imageLoader;
    public GestureDetector gestureDetector;
    public AudioManager audioManager;
    public FrameLayout fullscreenLayout;
    /**
     * The commit that pressDigit posts 1.8 s after the last digit. It is null when no number is
     * being typed, and cancelChannelNumberEntry removes and clears it.
     */
    public MenuActionRunnable channelNumberRunnable;
    public TextView channelNumberLabel;
    public LinearLayout levelOverlay;
    public TextView levelLabel;
    /**
     * Removed from the handler and cleared by cancelPendingPlay. playItem, goHome, switchProfile,
     * onStop, rebuildScreen and togglePlayPause call that method before they change playback.
     */
    public Runnable pendingPlayRunnable;
    public float gestureStartX;
    public float gestureStartY;
    public BackCallback fullscreenBackCallback;
    public float lastAppliedBrightness;
    public LinearLayout controlsBar;
    public Button fullscreenPlayButton;
    public int lastAppliedVolume;
    /**
     * Loaded from the "aspect_mode" preference in onCreate. It is mapped there to the player
     * view's resize mode: 1 gives zoom, 2 gives fill, and any other value gives fit.
     */
    public int aspectMode;
    /**
     * While true, hideControls and scheduleControlsHide leave the fullscreen controls bar on
     * screen and post no hide.
     */
    public boolean keepControlsVisible;
    public boolean gestureActive;
    /**
     * Decided once in onCreate from the leanback feature or the television UI mode. It selects TV
     * sizes and longer hide delays, skips the touch level overlay and orientation locks, and
     * enables channel entry with digit keys.
     */
    public boolean isTv;
    public boolean isWideLayout;
    public boolean isMediumLayout;
    public LinearLayout contentLayout;
    public FrameLayout rootLayout;
    public FrameLayout playerContainer;
    public PlayerView playerView;
    public ExoPlayer player;
    public ListView channelListView;
    public ListView bouquetListView;
    public BouquetAdapter bouquetAdapter;
    public ChannelAdapter gridAdapter;
    public Future playlistLoadTask;
    public GridView gridView;
    public Future epgLoadTask;
    public Future seriesLoadTask;
    public BackCallback navigationBackCallback;
    /**
     * One single-thread executor per kind of load. Loads of the same kind run one after another,
     * and cancelling through the matching Future interrupts only that kind. onDestroy shuts all
     * three down after the player is released.
     */
    public final ExecutorService playlistExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService epgExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService seriesExecutor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * allItems holds the whole loaded list. refreshChannelList rebuilds visibleItems from it,
     * applying the tab, parental, bouquet and search filters, then notifies whichever adapter
     * exists.
     */
    public final ArrayList allItems = new ArrayList<>();
    public final ArrayList visibleItems = new ArrayList<>();
    public final ArrayList bouquets = new ArrayList<>();
    /**
     * Holds sha256Hex digests of item URLs, never the URLs themselves. It is loaded from and
     * written to the "favorites" string set in uiPrefs, and checked by matchesKind and
     * showItemDetails.
     */
    public final HashSet favorites = new HashSet<>();
    /**
     * Tab key. "Canlı", "Filmler" and "Diziler" filter by item type, while "Favoriler" and "Son
     * İzlenen" filter by stored keys. Any other value, such as the "Tümü" that switchProfile sets,
     * lets every item through matchesKind.
     */
    public String currentKind = "Canl\u0131";
    public int epgLoadGeneration = 0;
    public boolean parentalUnlocked = false;
    public boolean playbackFailed = false;
    /**
     * Set by onPictureInPictureModeChanged. While it is true, toggleFullscreen does nothing, and
     * goHome, onStop and onStart leave the player alone.
     */
    public boolean inPictureInPicture = false;
    /**
     * Set when fullscreen is left on a phone held in landscape, so onConfigurationChanged does not
     * jump straight back into fullscreen. It is cleared on rotation to portrait and on entering
     * fullscreen.
     */
    public boolean autoFullscreenSuppressed = false;
    public final RetryBackoff retryBackoff;
    public final ChannelNumberBuffer channelNumberBuffer;
    public boolean activityStarted;
    public boolean resumeOnStart;
    /**
     * Zero means no time limit. Otherwise onStart resumes playback only while
     * SystemClock.elapsedRealtime() is below this value.
     */
    public long resumeDeadline;
    public final SleepTickRunnable playbackCheckRunnable;
    public boolean isFullscreen;
    public final MenuActionRunnable hideControlsRunnable;
    public final SleepTickRunnable delayedStartRunnable;
    /**
     * "Tümü" is the catch-all bouquet. refreshChannelList lets every group through for it,
     * rebuildBouquets always puts it first, and moveBouquet refuses to move it.
     */
    public String currentBouquet;
    /**
     * Last bouquet chosen on each tab. selectKind writes the current pair when leaving a tab and
     * reads it back when the tab is selected again.
     */
    public final HashMap bouquetByKind;
    public String searchQuery;
    public String selectedUrl;
    /**
     * Number of items per group for the current tab, counting only items that pass matchesKind and
     * isContentAllowed. rebuildScreen refills it on every catalog build.
     */
    public final HashMap groupCounts;
    /**
     * One of "home", "catalog" or "sources". It decides what rebuildScreen builds and whether the
     * navigation back callback is enabled, and it is saved in the instance state.
     */
    public String currentScreen;
    public final ArrayList levelBars;
    public final MenuActionRunnable hideLevelOverlayRunnable;
    /**
     * Window brightness captured on entering fullscreen (-1 when the window sets no override) and
     * written back by exitFullscreen, so brightness changed by gestures does not outlive
     * fullscreen.
     */
    public float savedBrightness;
    public int gestureStartVolume;
    public float gestureStartBrightness;
    public int gestureAxis;

    /**
     * Field defaults live here rather than on the declarations. A lastFailureTime of -1 marks "no
     * recorded failure", the same value playItem and togglePlayPause write when they reset the
     * backoff. The integer passed to each SleepTickRunnable and MenuActionRunnable selects which
     * action that instance runs.
     */
    public MainActivity() {
        RetryBackoff backoff = new RetryBackoff();
        backoff.lastFailureTime = -1L;
        this.retryBackoff = backoff;
        this.channelNumberBuffer = new ChannelNumberBuffer(0);
        this.activityStarted = true;
        this.resumeOnStart = false;
        this.resumeDeadline = 0L;
        this.playbackCheckRunnable = new SleepTickRunnable(this, 0);
        this.isFullscreen = false;
        this.hideControlsRunnable = new MenuActionRunnable(this, 7);
        this.delayedStartRunnable = new SleepTickRunnable(this, 1);
        this.currentBouquet = "T\u00fcm\u00fc";
        this.bouquetByKind = new HashMap<>();
        this.searchQuery = "";
        this.selectedUrl = "";
        this.groupCounts = new HashMap<>();
        this.currentScreen = "home";
        this.levelBars = new ArrayList<>();
        this.hideLevelOverlayRunnable = new MenuActionRunnable(this, 0);
        this.savedBrightness = -1.0F;
        this.gestureStartVolume = -1;
        this.gestureStartBrightness = -1.0F;
        this.gestureAxis = 0;
    }

    // Error text for the user with addresses and account details masked.
    public static String describeError(Exception e) {
        String message = e.getMessage();
        // A null or blank message falls through to the generic "İşlem tamamlanamadı" text, so
        // callers always get something to show.
        if (message != null && !message.trim().isEmpty()) {
            // Addresses are masked first, then the credential pattern runs on the already-masked
            // text. A credential embedded in a URL is therefore gone with the URL before the
            // second pass.
            String withoutAddresses = LogRedactor.URL_PATTERN.matcher(message).replaceAll("[adres gizlendi]");
            String redacted = LogRedactor.CREDENTIALS_PATTERN.matcher(withoutAddresses).replaceAll("[hesap bilgisi gizlendi]");
            // Worked example: a 250-character redacted message keeps its first 197 characters plus
            // "...", giving exactly 200. A message of 200 characters or fewer is returned whole.
            return redacted.length() > 200 ? redacted.substring(0, 197) + "..." : redacted;
        }
        return "\u0130\u015flem tamamlanamad\u0131";
    }

    /**
     * Hex-encodes the SHA-256 digest of the UTF-8 bytes as 64 lowercase characters. Favorites are
     * keyed by this value, so the same URL always maps to the same entry across launches.
     */
    public static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte value : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as
                // "ff" and every byte yields exactly two digits.
                builder.append(String.format(Locale.ROOT, "%02x", value & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // Fallback when the digest fails: the decimal String.hashCode. Keys made this way
            // never match keys stored from a successful digest of the same text.
            return String.valueOf(text.hashCode());
        }
    }

    // Moves a bouquet one place up (-1) or down (1) and stores the new order.
    public static void moveBouquet(MainActivity activity, String bouquet, int direction) {
        ArrayList list = activity.bouquets;
        // "Tümü" never moves, and only single steps of -1 or 1 are accepted, so any other
        // direction value leaves the order untouched.
        if (list != null && !"T\u00fcm\u00fc".equals(bouquet) && (direction == -1 || direction == 1)) {
            int index = list.indexOf(bouquet);
            int target = direction + index;
            // Worked example with ["Tümü","A","B","C"]. Moving "B" up gives index 2 and target 1,
            // so it swaps to ["Tümü","B","A","C"]. Moving "A" up gives target 0, which fails
            // target > 0, so "Tümü" keeps slot 0. A bouquet missing from the list has index -1,
            // which fails index > 0.
            if (index > 0 && target > 0 && target < list.size()) {
                Collections.swap(list, index, target);
                JSONArray array = new JSONArray();
                int size = list.size();
                int i = 0;
                // The saved order skips "Tümü", because rebuildBouquets always inserts it first on
                // its own.
                while (i < size) {
                    Object entry = list.get(i);
                    i++;
                    String name = (String) entry;
                    if (!"T\u00fcm\u00fc".equals(name)) {
                        array.put(name);
                    }
                }
                // The key depends on the current tab and profile, so each tab of each profile
                // keeps its own order.
                activity.uiPrefs.edit().putString(activity.bouquetOrderKey(), array.toString()).apply();
                ArrayAdapter adapter = activity.bouquetAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Cancels the pending auto-hide first, so a hide already queued cannot fire again after this
     * call. The bar is hidden only in fullscreen and when it is not pinned. Focus then returns to
     * the fullscreen layout so D-pad keys reach onKeyDown instead of a hidden button.
     */
    public final void hideControls() {
        this.handler.removeCallbacks(this.hideControlsRunnable);
        if (!this.keepControlsVisible && this.isFullscreen) {
            View bar = this.controlsBar;
            if (bar != null) {
                bar.setVisibility(View.GONE);
                View layout = this.fullscreenLayout;
                if (layout != null) {
                    layout.requestFocus();
                }
            }
        }
    }

    /**
     * Adds a full-width horizontal row. addRow detects orientation 0 and gives each card equal
     * weight, which turns the sources screen into two columns on wide screens.
     */
    public final LinearLayout addRowLayout(LinearLayout parent) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row, new LinearLayout.LayoutParams(-1, -2));
        return row;
    }

    /**
     * Writes the whole visibility value rather than adding flags, so false (0) clears every flag
     * that the immersive value set.
     */
    public final void setImmersive(boolean immersive) {
        int systemUiVisibility = immersive ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0;
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * Order: bump the series counter and cancel any series load so its result cannot mix with the
     * new list, show the status, cancel the running playlist load (which bumps
     * playlistLoadGeneration), then read the counter. The new task therefore receives the
     * post-cancel generation, together with the profile active at submit time.
     */
    public final void loadPlaylist(String type, String source, boolean manual) {
        this.seriesLoadGeneration++;
        cancelSeriesLoad();
        showMessage("Liste indiriliyor ve kontrol ediliyor\u2026");
        cancelPlaylistLoad();
        int generation = this.playlistLoadGeneration;
        Playlist profile = this.activeProfile;
        PlaylistLoadTask task = new PlaylistLoadTask(this, type, source, generation, manual, profile);
        this.playlistLoadTask = this.playlistExecutor.submit(task);
    }

    /**
     * Undoes toggleFullscreen step by step. It disables the fullscreen back callback, restores
     * brightness, drops every reference into the fullscreen view tree, moves the player view back
     * into playerContainer and shows the content layout again.
     */
    public final void exitFullscreen() {
        this.isFullscreen = false;
        BackCallback fullscreenCallback = this.fullscreenBackCallback;
        if (fullscreenCallback != null) {
            fullscreenCallback.setActive(false);
        }
        BackCallback navigationCallback = this.navigationBackCallback;
        if (navigationCallback != null) {
            // Back navigation stays enabled on any screen other than home, matching what
            // rebuildScreen sets.
            navigationCallback.setActive(!"home".equals(this.currentScreen));
        }
        handler.removeCallbacks(this.hideControlsRunnable);
        handler.removeCallbacks(this.hideLevelOverlayRunnable);
        // -2 marks that the brightness saved on entering fullscreen was already restored.
        if (this.savedBrightness >= -1.0F) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.screenBrightness = this.savedBrightness;
            getWindow().setAttributes(attributes);
            this.savedBrightness = -2.0F;
        }
        this.gestureActive = false;
        this.gestureAxis = 0;
        View overlay = this.levelOverlay;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        // The overlay views are nulled so that showVolumeOverlay, toggleControls and pressDigit
        // see no fullscreen UI and become no-ops until fullscreen is entered again.
        this.levelOverlay = null;
        this.levelLabel = null;
        this.levelBars.clear();
        this.channelNumberLabel = null;
        this.fullscreenLayout = null;
        this.fullscreenPlayButton = null;
        this.controlsBar = null;
        // Leaving fullscreen on a phone that is still in landscape would otherwise let
        // onConfigurationChanged re-enter fullscreen at the next configuration change. The flag
        // blocks that until the device turns to portrait.
        if (!this.isTv && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.autoFullscreenSuppressed = true;
        }
        // The player view must leave the fullscreen layout before being added to playerContainer,
        // because a View can have only one parent and addView would throw.
        detachPlayerView();
        View root = this.rootLayout;
        if (root != null) {
            View fullscreen = root.findViewWithTag("fullscreen");
            if (fullscreen != null) {
                this.rootLayout.removeView(fullscreen);
            }
        }
        ViewGroup container = this.playerContainer;
        if (container != null) {
            container.addView(this.playerView, new FrameLayout.LayoutParams(-1, -1));
        }
        View content = this.contentLayout;
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
        setImmersive(false);
        // -1 is the unspecified orientation; it releases the landscape lock that toggleFullscreen
        // applied on phones.
        if (!this.isTv) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // rebuildScreen returns early while isFullscreen is true, so configuration changes during
        // fullscreen are caught up here, now that the flag is already false.
        if ("catalog".equals(this.currentScreen) && !isFinishing() && !isDestroyed()) {
            rebuildScreen();
        }
    }

    public final void openItem(Channel item) {
        // Type 1 items (live channels, as the tab filters treat them) start immediately. Films and
        // series open the details dialog, which also checks the parental lock.
        if (item.type == 1) {
            playItem(item);
            return;
        }
        showItemDetails(item);
    }

    public final void pickPlaylistFile() {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.setType("*/*");
        intent.addCategory("android.intent.category.OPENABLE");
        // The read-URI and persistable-permission grant flags are needed by onActivityResult
        // before it calls takePersistableUriPermission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        try {
            // Request code 120 is the value onActivityResult matches to start a "file" playlist
            // load.
            startActivityForResult(intent, 120);
        } catch (ActivityNotFoundException e) {
            showMessage("Dosya se\u00e7ici bulunamad\u0131");
        }
    }

    /**
     * Worked example: on "Canlı" with bouquet "Spor", switching to an unvisited "Filmler" stores
     * Canlı→Spor and falls back to "Tümü". Switching back restores "Spor". Search is cleared on
     * every tab change.
     */
    public final void selectKind(String kind) {
        String previousKind = this.currentKind;
        String previousBouquet = this.currentBouquet;
        HashMap map = this.bouquetByKind;
        map.put(previousKind, previousBouquet);
        this.currentKind = kind;
        this.currentBouquet = map.containsKey(kind) ? (String) map.get(kind) : "T\u00fcm\u00fc";
        this.searchQuery = "";
        this.currentScreen = "catalog";
        rebuildScreen();
    }

    public final GradientDrawable roundedBackground(int color, int strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        // Opaque, non-black colours with a radius of at least 6 get a diagonal gradient. The end
        // colour moves each channel a quarter of the way toward (31, 27, 61); for example, red 200
        // becomes (600 + 31) / 4 = 157. Such backgrounds always get a 1-dp stroke, using a default
        // colour when strokeColor is 0.
        if (Color.alpha(color) == 255 && color != -16777216 && radius >= 6) {
            int[] colors = {color,
                    Color.rgb((Color.red(color) * 3 + 31) / 4, (Color.green(color) * 3 + 27) / 4,
                    (Color.blue(color) * 3 + 61) / 4)};
            drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
            drawable.setColors(colors);
            drawable.setStroke(dp(1.0F), strokeColor == 0 ? -13943978 : strokeColor);
        } else {
            // Flat fill for translucent colours, black or small radii; a stroke is drawn only when
            // one is given.
            drawable.setColor(color);
            if (strokeColor != 0) {
                drawable.setStroke(dp(1.0F), strokeColor);
            }
        }
        drawable.setCornerRadius(dp(radius));
        return drawable;
    }

    public final void playItem(Channel item) {
        String url = item.url;
        String mimeType = item.mimeType;
        if (url.startsWith("dordano-series://")) {
            openSeries(item);
            return;
        }
        // Blocked items stop here before any player state changes, and the PIN menu opens so the
        // user can unlock.
        if (!isContentAllowed(item)) {
            showMessage("Ebeveyn kilidi etkin. \u00d6nce PIN ile a\u00e7\u0131n.");
            showParentalMenu();
            return;
        }
        // Runs while currentItem still points at the previous item, so the old item's resume
        // position is saved before it is replaced.
        saveWatchPosition();
        cancelPendingPlay();
        cancelChannelNumberEntry();
        // A fresh item starts with a clean retry history: no recorded failure and zero attempts.
        RetryBackoff backoff = this.retryBackoff;
        backoff.lastFailureTime = -1L;
        backoff.attemptCount = 0;
        this.currentItem = item;
        this.playbackFailed = false;
        this.selectedUrl = url;
        showMessage("Yay\u0131n haz\u0131rlan\u0131yor\u2026");
        Uri uri = Uri.parse(url);
        String lowerUrl = url.toLowerCase(Locale.ROOT);
        if (mimeType.isEmpty()) {
            if (lowerUrl.contains(".m3u8")) {
                mimeType = "application/x-mpegURL";
            } else if (lowerUrl.contains(".mpd")) {
                mimeType = "application/dash+xml";
            } else if (lowerUrl.startsWith("rtsp://")) {
                mimeType = "application/x-rtsp";
            } else {
                mimeType = null;
            }
        }
        // Copies the track parameters, clears their overrides, enables text tracks
        // and installs it before the new item is loaded, so the new item starts under those
        // parameters.
        this.player.setTrackSelectionParameters(this.player.getTrackSelectionParameters().buildUpon().clearOverrides()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).build());
        // The media item is built from the URI and the MIME type inferred above; a null URI
        // would leave it without a playback URI.
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setMimeType(mimeType).build();
        // Replace the player's playlist with this single item.
        this.player.setMediaItem(mediaItem);
        this.player.prepare();
        this.player.play();
        // Both adapters are notified so list and grid rows can redraw against the new selectedUrl
        // and currentItem.
        BaseAdapter listAdapter = this.channelListAdapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        BaseAdapter grid = this.gridAdapter;
        if (grid != null) {
            grid.notifyDataSetChanged();
        }
        // Hides the soft keyboard, which may still be open from the search box when an item is
        // tapped.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        TextView title = this.nowPlayingTitle;
        if (title != null) {
            title.setText(item.name);
        }
        TextView status = this.nowPlayingStatus;
        if (status != null) {
            status.setText("\u015eimdi oynat\u0131l\u0131yor");
        }
        // The mini player exists only on the catalog screen; elsewhere these fields are null and
        // the updates are skipped.
        View mini = this.miniPlayer;
        if (mini != null) {
            mini.setVisibility(View.VISIBLE);
        }
        updatePlayPauseLabel();
    }

    public final void loadEpg(boolean manual) {
        try {
            // Reading the stored EPG URL can throw; the catch reports that the secure record could
            // not be opened. An empty URL returns early without cancelling a load already running.
            String url = this.epgUrlStore.readSource();
            if (url.isEmpty()) {
                return;
            }
            showMessage("Program rehberi y\u00fckleniyor\u2026");
            cancelEpgLoad();
            // cancelEpgLoad has already bumped the counter, so the runnable gets the fresh
            // generation.
            int generation = this.epgLoadGeneration;
            this.epgLoadTask = this.epgExecutor.submit(new EpgLoadRunnable(this, url, generation, manual));
        } catch (Exception e) {
            showMessage("EPG g\u00fcvenli kayd\u0131 a\u00e7\u0131lamad\u0131");
        }
    }

    /**
     * Restarts playback for the current item. An idle player is prepared first. For live items,
     * or when playback has ended, it seeks to the default position, so live streams rejoin at the
     * live edge instead of a stale offset.
     */
    public final void resumePlayback() {
        ExoPlayer current = this.player;
        if (current != null && this.currentItem != null) {
            if (current.getPlaybackState() == Player.STATE_IDLE) {
                this.player.prepare();
            }
            if (this.currentItem.type == 1 || this.player.getPlaybackState() == Player.STATE_ENDED) {
                this.player.seekToDefaultPosition();
            }
            this.player.play();
        }
    }

    public final void goHome() {
        ExoPlayer current = this.player;
        // Saves the position and pauses only if getPlayWhenReady() holds and the activity is not in
        // picture-in-picture, so a PiP window keeps its stream.
        if (current != null && current.getPlayWhenReady() && !this.inPictureInPicture) {
            saveWatchPosition();
            this.player.pause();
        }
        cancelPendingPlay();
        this.resumeOnStart = false;
        // The home screen always restarts from the live tab with the catch-all bouquet and no
        // search.
        this.currentKind = "Canl\u0131";
        this.currentBouquet = "T\u00fcm\u00fc";
        this.searchQuery = "";
        this.currentScreen = "home";
        rebuildScreen();
    }

    public final void saveWatchPosition() {
        ExoPlayer current = this.player;
        if (current != null) {
            Channel item = this.currentItem;
            // Live items (type 1) keep no resume position; only films and episodes are recorded.
            if (item != null && item.type != 1) {
                WatchHistory history = this.watchHistory;
                String url = item.url;
                long position = current.getCurrentPosition();
                long duration = this.player.getDuration();
                // Locked on the history object, because matchesKind reads history.keys under the same
                // lock.
                synchronized (history) {
                    // Positions under 15 s are not stored. An item opened briefly neither moves up
                    // the recent list nor gets a resume point.
                    if (url != null && !url.isEmpty() && position >= 15000L) {
                        String key = WatchHistory.key(url);
                        ArrayList order = history.orderCopy();
                        order.remove(key);
                        order.add(0, key);
                        SharedPreferences.Editor editor = history.prefs.edit();
                        // Near the end counts as watched: the resume point is dropped.
                        if (duration > 0L && position > duration - 30000L) {
                            editor.remove("p_" + key);
                        } else {
                            editor.putLong("p_" + key, position);
                        }
                        // Worked example: with 51 keys after inserting the newest at index 0, the
                        // 51st key loses its "p_" entry and the list is cut to 50. Only the newest
                        // 50 items keep resume points.
                        if (order.size() > 50) {
                            Iterator iterator = order.subList(50, order.size()).iterator();
                            while (iterator.hasNext()) {
                                editor.remove("p_" + iterator.next());
                            }
                            order = new ArrayList<>(order.subList(0, 50));
                        }
                        editor.putString("order", TextUtils.join(",", order)).apply();
                        // The in-memory list and set are refreshed from the same trimmed order
                        // that was just persisted, so readers see what is stored.
                        history.order = new ArrayList<>(order);
                        history.keys = new HashSet<>(order);
                    }
                }
            }
        }
    }

    public final void showBouquetOrderDialog() {
        ArrayList list = this.bouquets;
        // bouquets always begins with "Tümü", which cannot move, so at least two real bouquets
        // (size 3) are needed before ordering means anything.
        if (list.size() <= 2) {
            new AlertDialog.Builder(this).setTitle("Buket s\u0131ralama")
                    .setMessage("S\u0131ralamak i\u00e7in en az iki kanal buketi gerekir.")
                    .setPositiveButton("Tamam", null).show();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(12.0F), dp(8.0F), dp(12.0F), dp(8.0F));
        TextView hint = createLabel(12, SECONDARY_TEXT_COLOR,
                "\u2191 \u2193 ile buketleri yer de\u011fi\u015ftirin. S\u0131ra otomatik kaydedilir. Ba\u015fka sekmenin buketleri ayr\u0131 d\u00fczenlenir.",
                false);
        hint.setPadding(dp(8.0F), dp(6.0F), dp(8.0F), dp(8.0F));
        layout.addView(hint);
        ListView listView = new ListView(this);
        listView.setDividerHeight(dp(2.0F));
        listView.setBackgroundColor(-15655629);
        listView.setAdapter(new BouquetAdapter(this, this, list, 2));
        // Worked example: a 900-dp-tall screen gives 600, capped to 420. A 240-dp screen gives
        // 160, raised to 180. The list therefore stays between 180 and 420 dp.
        int heightDp = Math.min(420, Math.max(180, getResources().getConfiguration().screenHeightDp * 2 / 3));
        layout.addView(listView, new LinearLayout.LayoutParams(-1, dp(heightDp)));
        new AlertDialog.Builder(this).setTitle("\u21c5 Buketleri s\u0131rala \u00b7 " + this.currentKind).setView(layout)
                .setPositiveButton("Bitti", new DialogActionListener(this, 4))
                .setNeutralButton("Varsay\u0131lan s\u0131ra", new DialogActionListener(this, 5)).show();
    }

    public final void showEpgDialog() {
        EditText input = createInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, "https://ornek.com/epg.xml.gz");
        ViewGroup group = createDialogLayout();
        group.addView(input);
        group.addView(createNote("XMLTV / XMLTV.GZ program rehberi URL'si; kanal tvg-id bilgileriyle e\u015fle\u015ftirilir. \u015eifreler cihazda korunur."));
        // If the stored URL cannot be read, the field simply stays empty, and the dialog still
        // lets the user save a new URL or delete the guide.
        try {
            input.setText(this.epgUrlStore.readSource());
        } catch (Exception e) {
        }
        new AlertDialog.Builder(this).setTitle("EPG program rehberi").setView(group)
                .setPositiveButton("Kaydet ve y\u00fckle", new InputDialogClickListener(this, input, 1))
                .setNeutralButton("Rehberi sil", new DialogActionListener(this, 3)).setNegativeButton("\u0130ptal", null).show();
    }

    public final void showVolumeOverlay(int percent, int gravity, String title) {
        if (this.levelOverlay != null && this.levelLabel != null && this.fullscreenLayout != null) {
            // Worked example: 137 is clamped to 100, and 43 gives ceil(4.3) = 5 lit bars. Bars
            // were added top to bottom, so index 0 is the top one; the test 9 - i < 5 lights
            // indexes 5 to 9, the bottom five.
            int level = Math.max(0, Math.min(100, percent));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.levelOverlay.getLayoutParams();
            // The overlay is vertically centred and pinned to whichever side the gesture came
            // from. A 14-dp margin is applied only on that side.
            layoutParams.gravity = gravity | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = gravity == Gravity.LEFT ? dp(14.0F) : 0;
            layoutParams.rightMargin = gravity == Gravity.RIGHT ? dp(14.0F) : 0;
            this.levelOverlay.setLayoutParams(layoutParams);
            this.levelLabel.setText(title + "\n" + level + "%");
            int filledBars = Math.min(10, Math.max(0, (int) Math.ceil(level / 10.0F)));
            int i = 0;
            while (true) {
                ArrayList bars = this.levelBars;
                if (i >= bars.size()) {
                    break;
                }
                ((View) bars.get(i)).setBackground(roundedBackground(
                        9 - i < filledBars ? gravity == Gravity.RIGHT ? ACCENT_COLOR : -10621466 : -14468528, 0, 3));
                i++;
            }
            this.levelOverlay.setVisibility(View.VISIBLE);
            MenuActionRunnable hide = this.hideLevelOverlayRunnable;
            // Each update restarts the 1.7 s hide timer, so the overlay stays visible while the
            // user keeps adjusting.
            handler.removeCallbacks(hide);
            handler.postDelayed(hide, 1700L);
        }
    }

    public final void showParentalMenu() {
        // A stored "digest" entry is taken to mean that a PIN is set. Without it, the only option
        // is creating a new PIN.
        if (!this.pinStore.prefs.contains("digest")) {
            showNewPinDialog();
            return;
        }
        String[] items = {"PIN ile i\u00e7erik kilidini a\u00e7", "Tekrar kilitle", "PIN de\u011fi\u015ftir",
                "PIN kald\u0131r"};
        // The chosen index goes to DialogActionListener(this, 0), so these four entries are
        // identified only by their position.
        new AlertDialog.Builder(this).setTitle("Ebeveyn kontrol\u00fc").setItems(items, new DialogActionListener(this, 0)).show();
    }

    public final void showProgrammeGuide(Channel item) {
        int type = item.type;
        String name = item.name;
        // A programme guide applies only to live items; other types get the details dialog.
        if (type != 1) {
            showItemDetails(item);
            return;
        }
        Playlist guide = this.epgData;
        if (guide == null) {
            new AlertDialog.Builder(this).setTitle(name)
                    .setMessage("EPG bilgisi y\u00fcklenmedi. Ayarlardan XMLTV rehberi ekleyebilirsiniz.")
                    .setPositiveButton("EPG ayarlar\u0131", new DialogActionListener(this, 8)).setNegativeButton("Kapat", null).show();
            return;
        }
        String tvgId = item.tvgId;
        long now = System.currentTimeMillis();
        HashMap programmesById = (HashMap) guide.epgProgrammes;
        if (tvgId == null || !programmesById.containsKey(tvgId)) {
            // When the item has no tvg-id or its id is unknown to the guide, the normalised
            // channel name is looked up in the name-to-id map instead.
            tvgId = (String) ((HashMap) guide.store).get(PlaylistUtils.getStringKey(name));
        }
        List list;
        if (tvgId == null) {
            list = new ArrayList<>();
        } else {
            List programmes = (List) programmesById.get(tvgId);
            if (programmes == null) {
                list = new ArrayList<>();
            } else {
                // Keeps programmes that overlap the next 24 hours. A show that started an hour ago
                // and ends later still qualifies, because its stop is after now.
                long end = 24 * 3600000L + now;
                ArrayList upcoming = new ArrayList<>();
                for (Programme programme : (List<Programme>) programmes) {
                    if (programme.stop > now && programme.start < end) {
                        upcoming.add(programme);
                    }
                }
                // After sorting, at most 40 entries are kept so the dialog stays short.
                Collections.sort(upcoming, new IndexedComparator(1));
                if (upcoming.size() > 40) {
                    list = new ArrayList<>(upcoming.subList(0, 40));
                } else {
                    list = upcoming;
                }
            }
        }
        if (list.isEmpty()) {
            new AlertDialog.Builder(this).setTitle(name)
                    .setMessage("Bu kanal i\u00e7in gelecek 24 saate ait program bulunamad\u0131.")
                    .setPositiveButton("Kapat", null).show();
            return;
        }
        String[] lines = new String[list.size()];
        // Times are formatted as 24-hour HH:mm in the device locale, e.g. "20:00–21:30  Haberler".
        DateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        for (int i = 0; i < list.size(); i++) {
            Programme programme = (Programme) list.get(i);
            lines[i] = format.format(new Date(programme.start)) + "\u2013" + format.format(new Date(programme.stop)) + "  "
                    + programme.title;
        }
        new AlertDialog.Builder(this).setTitle(name + " \u2022 24 saatlik TV rehberi")
                .setItems(lines, new ListItemClickListener(this, list, lines, 1)).setPositiveButton("Kapat", null).show();
    }

    public final void showSavedPlaylists() {
        ArrayList profiles = this.profileManager.listProfiles();
        int size = profiles.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            ProfileEntry entry = (ProfileEntry) profiles.get(i);
            // The profile whose id equals profileManager.activeProfileId() gets a check mark; the others are
            // indented with spaces so the names line up.
            items[i] = (entry.id == this.profileManager.activeProfileId() ? "\u2713  " : "     ").concat(entry.name);
        }
        new AlertDialog.Builder(this).setTitle("Kay\u0131tl\u0131 yay\u0131n listeleri")
                .setItems(items, new ProfileDialogClickListener(this, profiles, 0))
                .setNeutralButton("Yeni liste", new DialogActionListener(this, 6))
                .setNegativeButton("Kapat", null).show();
    }

    public final void openSeries(Channel item) {
        if (!isContentAllowed(item)) {
            showMessage("Ebeveyn kilidi a\u00e7\u0131k");
            return;
        }
        // Episode lists are loaded only for profiles saved with type "xtream"; other sources stop
        // here with a message.
        if (!"xtream".equals(((SharedPreferences) this.activeProfile.store).getString("type", ""))) {
            showMessage("Dizi b\u00f6l\u00fcm bilgisi i\u00e7in Xtream API kayna\u011f\u0131 gerekli");
            return;
        }
        cancelSeriesLoad();
        // Pre-incrementing here, after cancelling, gives the new runnable a generation newer than
        // any earlier series load.
        int generation = ++this.seriesLoadGeneration;
        Playlist profile = this.activeProfile;
        showMessage("Dizinin sezon ve b\u00f6l\u00fcmleri y\u00fckleniyor\u2026");
        SeriesLoadRunnable task = new SeriesLoadRunnable(this, profile, item, generation);
        this.seriesLoadTask = this.seriesExecutor.submit(task);
    }

    public final void openSettingsMenu() {
        String[] items = {"\u21c5 Kanal buketlerini s\u0131rala", "EPG (XMLTV) program rehberi",
                "Ses / altyaz\u0131 se\u00e7imi", "G\u00f6r\u00fcnt\u00fc oran\u0131", "Ebeveyn PIN kilidi",
                "Son izlenen i\u00e7erikler", "K\u00fc\u00e7\u00fck pencere (PiP)", "Uyku zamanlay\u0131c\u0131s\u0131",
                "Yay\u0131n durumu", "Kumanda ve kullan\u0131m", "Hakk\u0131nda", "Gizlilik ve yerel veriler"};
        // Android passes the clicked position to DialogActionListener(this, 1), so inserting or
        // reordering entries changes which action each one triggers.
        new AlertDialog.Builder(this).setTitle("DORDANO IPTV \u2022 Ayarlar").setItems(items, new DialogActionListener(this, 1)).show();
    }

    public final void showAddSourceMenu() {
        String[] items = {"Kaydedilen listeleri y\u00f6net / de\u011fi\u015ftir", "Yeni liste profili olu\u015ftur",
                "M3U / M3U8 URL", "M3U dosyas\u0131 se\u00e7", "Xtream API hesab\u0131 (TV / Film / Dizi)",
                "Xtream M3U uyumluluk modu", "Aktif listenin i\u00e7eri\u011fini kald\u0131r", "Liste profilini sil"};
        // Handled by position through DialogActionListener(this, 10); the order of this array is
        // part of the contract with that listener.
        new AlertDialog.Builder(this).setTitle("Yay\u0131n kayna\u011f\u0131 ekle").setItems(items, new DialogActionListener(this, 10))
                .setNegativeButton("Kapat", null).show();
    }

    public final void showM3uUrlDialog() {
        // Text with the URI variation gives a keyboard suited to typing addresses.
        EditText input = createInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, "https://ornek.com/listem.m3u");
        ViewGroup group = createDialogLayout();
        group.addView(input);
        group.addView(createNote("Yaln\u0131zca kullanma hakk\u0131n\u0131z olan yay\u0131n listelerini ekleyin. HTTP adresleri \u015fifrelenmez; HTTPS \u00f6nerilir."));
        new AlertDialog.Builder(this).setTitle("M3U liste adresi").setView(group)
                .setPositiveButton("Listeyi y\u00fckle", new InputDialogClickListener(this, input, 3)).setNegativeButton("\u0130ptal", null)
                .show();
    }

    public final void showItemDetails(Channel item) {
        // Locked items reach no dialog; the PIN menu opens instead.
        if (!isContentAllowed(item)) {
            showMessage("\u0130\u00e7erik ebeveyn PIN kilidiyle korunuyor");
            showParentalMenu();
            return;
        }
        LinearLayout layout = createDialogLayout();
        layout.setPadding(dp(14.0F), dp(7.0F), dp(14.0F), dp(4.0F));
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.TOP);
        layout.addView(header, new LinearLayout.LayoutParams(-1, -2));
        ImageView poster = new ImageView(this);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        poster.setBackground(roundedBackground(-14671555, 0, 9));
        String name = item.name;
        String group = item.group;
        String url = item.url;
        int type = item.type;
        poster.setContentDescription(name + " afi\u015fi");
        header.addView(poster, new LinearLayout.LayoutParams(dp(110.0F), dp(150.0F)));
        // The poster is fetched through imageLoader with 512 as the size argument; the dialog
        // opens without waiting for the image.
        this.imageLoader.load(poster, item.logo, 512);
        LinearLayout info = new LinearLayout(this);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(dp(13.0F), dp(3.0F), 0, 0);
        header.addView(info, new LinearLayout.LayoutParams(0, -2, 1.0F));
        TextView title = createLabel(18, TEXT_COLOR, item.name, true);
        title.setMaxLines(3);
        info.addView(title);
        TextView kindLabel = createLabel(12, -10621466,
                (type == 3 ? new StringBuilder("D\u0130Z\u0130  \u2022  ") : new StringBuilder("F\u0130LM  \u2022  "))
                .append(group).toString(), false);
        kindLabel.setPadding(0, dp(6.0F), 0, 0);
        info.addView(kindLabel);
        // Only films (type 2) show a resume line. Worked example: a stored position of 754,000 ms
        // shows "12. dakika" because of integer division by 60,000.
        if (type == 2) {
            long position = this.watchHistory.position(url);
            if (position >= 15000L) {
                TextView resume = createLabel(12, -15256,
                        "\u21ba Kald\u0131\u011f\u0131n yerden devam et: " + position / 60000L + ". dakika", false);
                resume.setPadding(0, dp(10.0F), 0, 0);
                info.addView(resume);
            }
        }
        TextView note = createLabel(11, SECONDARY_TEXT_COLOR, "Kapak ve kategori, ekledi\u011finiz yay\u0131n listesinden al\u0131n\u0131r.",
                false);
        note.setPadding(0, dp(13.0F), 0, 0);
        layout.addView(note);
        new AlertDialog.Builder(this).setTitle("DORDANO IPTV  \u2022  \u0130\u00e7erik").setView(layout)
                .setPositiveButton(type == 3 ? "Sezon / B\u00f6l\u00fcm se\u00e7"
                : this.watchHistory.position(url) >= 15000L ? "\u25b6 Devam et" : "\u25b6 Oynat", new ChannelDialogClickListener(this, item, 1))
                .setNeutralButton(this.favorites.contains(sha256Hex(url)) ? "\u2605 Favoriden \u00e7\u0131kar" : "\u2606 Favoriye ekle",
                new ChannelDialogClickListener(this, item, 2)).setNegativeButton("Kapat", null).show();
    }

    public final void showXtreamDialog(boolean m3uMode) {
        ViewGroup group = createDialogLayout();
        EditText serverInput = createInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, "Sunucu: https://sunucu.com:port");
        EditText userInput = createInput(InputType.TYPE_CLASS_TEXT, "Kullan\u0131c\u0131 ad\u0131");
        // A text password field, so the characters are masked.
        EditText passwordInput = createInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, "\u015eifre");
        group.addView(serverInput);
        group.addView(userInput);
        group.addView(passwordInput);
        Spinner spinner = new Spinner(this);
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[]{"Canl\u0131: TS ak\u0131\u015f\u0131", "Canl\u0131: HLS (m3u8)"});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The live stream format spinner is shown only for API mode, but it is always passed to
        // the listener, which therefore sees its default first entry in M3U mode.
        if (!m3uMode) {
            group.addView(spinner, new LinearLayout.LayoutParams(-1, dp(48.0F)));
        }
        group.addView(createNote(m3uMode
                ? "Sa\u011flay\u0131c\u0131 API ba\u011flant\u0131s\u0131n\u0131 desteklemiyorsa M3U d\u0131\u015fa aktar\u0131m\u0131 denenir. Dizi sezon/b\u00f6l\u00fcm listeleri eksik olabilir."
                : "Xtream player_api.php ile TV, film, dizi kategorileri ve sezon/b\u00f6l\u00fcmler okunur. Hesap cihazda \u015fifreli saklan\u0131r. HTTPS \u00f6nerilir."));
        new AlertDialog.Builder(this).setTitle(m3uMode ? "Xtream M3U uyumluluk modu" : "Xtream hesab\u0131yla ba\u011flan")
                .setView(group).setPositiveButton("Ba\u011flan",
                        new CredentialDialogClickListener(this, m3uMode, serverInput, userInput, passwordInput, spinner))
                .setNegativeButton("\u0130ptal", null).show();
    }

    public final void addRow(LinearLayout layout, String icon, String title, String subtitle, Runnable runnable) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(14.0F), dp(7.0F), dp(10.0F), dp(7.0F));
        row.setBackground(roundedBackground(-15325636, -13417377, 12));
        // Cards in a horizontal row share the width by weight and get side margins. In a vertical
        // layout they span the full width with a fixed height.
        boolean horizontal = layout.getOrientation() == LinearLayout.HORIZONTAL;
        LinearLayout.LayoutParams params;
        if (horizontal) {
            params = new LinearLayout.LayoutParams(0, dp(this.isTv ? 92.0F : 80.0F), 1.0F);
        } else {
            params = new LinearLayout.LayoutParams(-1, dp(this.isTv ? 78.0F : 76.0F));
        }
        params.bottomMargin = dp(10.0F);
        if (horizontal) {
            params.leftMargin = dp(5.0F);
            params.rightMargin = dp(5.0F);
        }
        layout.addView(row, params);
        TextView iconLabel = createTitleLabel(this.isTv ? 30 : 25, icon, true);
        iconLabel.setTextColor(-10621466);
        row.addView(iconLabel, new LinearLayout.LayoutParams(dp(52.0F), -1));
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(10.0F), 0, 0, 0);
        row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1.0F));
        texts.addView(createLabel(this.isTv ? 18 : 15, TEXT_COLOR, title, true));
        texts.addView(createLabel(this.isTv ? 13 : 11, SECONDARY_TEXT_COLOR, subtitle, false));
        row.addView(createTitleLabel(23, "\u276f", true), new LinearLayout.LayoutParams(dp(28.0F), -1));
        row.setFocusable(true);
        row.setContentDescription(title);
        // Clicks run the given runnable; the focus listener swaps the card's background so TV
        // focus is visible.
        row.setOnClickListener(new RunnableClickListener(runnable, 2));
        row.setOnFocusChangeListener(new FocusBackgroundListener(this, row));
    }

    // Shows a message in the mini player's status line, or as a toast when nothing is playing.
    public final void showMessage(String message) {
        TextView status = this.nowPlayingStatus;
        if (status != null && this.currentItem != null) {
            status.setText(message);
            return;
        }
        // Worked example: on the catalog screen with nothing playing, "Yayın hazırlanıyor…" is
        // dropped silently, while messages starting with "Liste" or "Başlamak" still appear as
        // toasts. Other screens toast everything.
        if ("catalog".equals(this.currentScreen) && !message.startsWith("Liste") && !message.startsWith("Ba\u015flamak")) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void switchProfile(int profileId) {
        // Every background load and pending play is stopped first, and the watch position is saved
        // while the old item is still current. Fullscreen is left before the player's stop() and
        // clearMediaItems(), so the player view is back in the normal layout.
        cancelPlaylistLoad();
        this.seriesLoadGeneration++;
        cancelSeriesLoad();
        cancelPendingPlay();
        saveWatchPosition();
        if (this.isFullscreen) {
            exitFullscreen();
        }
        ExoPlayer current = this.player;
        if (current != null) {
            current.stop();
            this.player.clearMediaItems();
        }
        this.currentItem = null;
        this.selectedUrl = "";
        this.allItems.clear();
        // The tab becomes "Tümü", which matches no tab check in matchesKind, so every type passes
        // until a tab is picked.
        this.currentKind = "T\u00fcm\u00fc";
        this.currentBouquet = "T\u00fcm\u00fc";
        this.searchQuery = "";
        Playlist manager = this.profileManager;
        // The new active id is persisted before the screen is rebuilt. A crash during the load
        // below still reopens this profile.
        Playlist profile = manager.profileStore(profileId);
        ((SharedPreferences) manager.store).edit().putInt("active", profileId).apply();
        this.activeProfile = profile;
        rebuildScreen();
        try {
            // Reading the stored source can throw; the catch keeps the profile selected and only
            // asks the user to add the source again.
            String source = this.activeProfile.readSource();
            if (source.isEmpty()) {
                showMessage("Yeni profil se\u00e7ildi; \u015fimdi M3U veya Xtream hesab\u0131 ekleyin.");
                return;
            }
            loadPlaylist(((SharedPreferences) this.activeProfile.store).getString("type", ""), source, false);
        } catch (Exception e) {
            showMessage("Bu profilin kayd\u0131 okunamad\u0131. Kayna\u011f\u0131 yeniden ekleyin.");
        }
    }

    public final TextView createLabel(int sizeSp, int color, String text, boolean bold) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // Scaled pixels, so label sizes follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        return view;
    }

    // With a PIN set and not unlocked, groups named like adult content are hidden.
    public final boolean isContentAllowed(Channel item) {
        if (this.pinStore.prefs.contains("digest") && !this.parentalUnlocked) {
            String group = item.group;
            if (group != null) {
                String lowerGroup = group.toLowerCase(Locale.ROOT);
                // Matching is on the lowercased group name. Worked example: "Adult Movies" becomes
                // "adult movies" and is hidden, while "Yetişkin Filmleri" matches through
                // "yetişkin". Items without a group always pass.
                if (lowerGroup.contains("adult") || lowerGroup.contains("xxx") || lowerGroup.contains("18+") || lowerGroup.contains("erotik")
                        || lowerGroup.contains("yeti\u015fkin")) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void toggleFavorite(Channel item) {
        String key = sha256Hex(item.url);
        HashSet set = this.favorites;
        // add returns false when the key is already present, which turns the call into a toggle:
        // an existing favourite is removed.
        if (!set.add(key)) {
            set.remove(key);
        }
        // A new HashSet is written rather than the live field, so later edits to favorites never
        // touch the set handed to the preferences editor.
        this.uiPrefs.edit().putStringSet("favorites", new HashSet<>(set)).apply();
        // On the favourites tab the set of available groups may have changed, so the bouquet list
        // is rebuilt before the channel list.
        if ("Favoriler".equals(this.currentKind)) {
            rebuildBouquets();
        }
        refreshChannelList();
    }

    public final void refreshChannelList() {
        // Does nothing unless a catalog adapter exists; rebuildScreen calls this again after
        // creating one.
        if (this.channelListAdapter != null || this.gridAdapter != null) {
            ArrayList visible = this.visibleItems;
            visible.clear();
            ArrayList all = this.allItems;
            int size = all.size();
            int i = 0;
            while (i < size) {
                Object entry = all.get(i);
                i++;
                Channel item = (Channel) entry;
                // An item must pass all four tests: the tab's kind, the parental filter, the
                // bouquet ("Tümü" accepts every group) and the search text, where an empty query
                // accepts everything.
                if (matchesKind(item) && isContentAllowed(item) && ("T\u00fcm\u00fc".equals(this.currentBouquet) || this.currentBouquet.equals(item.group))
                        && (this.searchQuery.isEmpty() || item.searchText.contains(this.searchQuery))) {
                    visible.add(item);
                }
            }
            BaseAdapter listAdapter = this.channelListAdapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            BaseAdapter grid = this.gridAdapter;
            if (grid != null) {
                grid.notifyDataSetChanged();
            }
            if (this.countLabel != null) {
                // Counts use Turkish digit grouping, e.g. 12345 visible live channels read "12.345
                // kanal". The accessibility text also gives the total, e.g. "Gösterilen 40 içerik,
                // toplam 12345 içerik".
                NumberFormat countFormat = NumberFormat.getIntegerInstance(new Locale("tr", "TR"));
                String text;
                if (all.isEmpty()) {
                    text = "Hen\u00fcz liste eklenmedi";
                } else {
                    text = new StringBuilder().append(countFormat.format(visible.size()))
                            .append("Canl\u0131".equals(this.currentKind) ? " kanal" : " i\u00e7erik").toString();
                }
                this.countLabel.setText(text);
                this.countLabel.setContentDescription(!all.isEmpty()
                        ? "G\u00f6sterilen " + visible.size() + " i\u00e7erik, toplam " + all.size() + " i\u00e7erik"
                        : text);
            }
        }
    }

    public final void toggleFullscreen() {
        if (!this.inPictureInPicture) {
            // The flag flips first, and both back callbacks are updated from the new value before
            // any views change.
            boolean fullscreen = this.isFullscreen ^= true;
            BackCallback fullscreenCallback = this.fullscreenBackCallback;
            if (fullscreenCallback != null) {
                fullscreenCallback.setActive(fullscreen);
            }
            BackCallback navigationCallback = this.navigationBackCallback;
            if (navigationCallback != null) {
                navigationCallback.setActive(!this.isFullscreen && !"home".equals(this.currentScreen));
            }
            // Turning fullscreen off is handled entirely by exitFullscreen.
            if (!this.isFullscreen) {
                exitFullscreen();
                return;
            }
            // Window brightness is captured before any brightness gesture can change it, for
            // exitFullscreen to restore.
            this.savedBrightness = getWindow().getAttributes().screenBrightness;
            this.autoFullscreenSuppressed = false;
            this.contentLayout.setVisibility(View.GONE);
            // The player view is detached from the mini player and re-parented into a new black
            // layout tagged "fullscreen"; exitFullscreen finds it again by that tag to remove it.
            detachPlayerView();
            FrameLayout layout = new FrameLayout(this);
            this.fullscreenLayout = layout;
            layout.setTag("fullscreen");
            layout.setBackgroundColor(-16777216);
            layout.addView(this.playerView, new FrameLayout.LayoutParams(-1, -1));
            this.rootLayout.addView(layout, new FrameLayout.LayoutParams(-1, -1));
            HorizontalScrollView scroller = new HorizontalScrollView(this);
            scroller.setHorizontalScrollBarEnabled(false);
            scroller.setFillViewport(true);
            scroller.setBackgroundColor(-1173942244);
            LinearLayout buttons = new LinearLayout(this);
            buttons.setGravity(Gravity.CENTER_VERTICAL);
            buttons.setPadding(dp(6.0F), dp(6.0F), dp(6.0F), dp(6.0F));
            scroller.addView(buttons, new FrameLayout.LayoutParams(-2, -1));
            LinearLayout bar = new LinearLayout(this);
            bar.setOrientation(LinearLayout.VERTICAL);
            bar.setBackground(roundedBackground(-267907294, -10621466, 12));
            bar.addView(new PlaybackProgressBar(this), new LinearLayout.LayoutParams(-1, -2));
            bar.addView(scroller, new LinearLayout.LayoutParams(-1, dp(58.0F)));
            layout.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
            // The controls bar adjusts itself through WindowInsetsListener, so it is not hidden
            // behind system bars.
            bar.setOnApplyWindowInsetsListener(new WindowInsetsListener());
            bar.requestApplyInsets();
            Channel item = this.currentItem;
            // Previous and next channel buttons are offered only for live items.
            if (item != null && item.type == 1) {
                Button previous = createButton(-15655629, "\u25c0 Kanal");
                previous.setOnClickListener(new ButtonActionListener(this, 1));
                buttons.addView(previous);
                Button next = createButton(-15655629, "Kanal \u25b6");
                next.setOnClickListener(new ButtonActionListener(this, 2));
                buttons.addView(next);
            }
            Button playButton = createButton(-15655629, "\u25b6 / \u275a\u275a");
            playButton.setOnClickListener(new ButtonActionListener(this, 3));
            buttons.addView(playButton);
            Button options = createButton(-15655629, "\u2699");
            options.setContentDescription("Oynatma se\u00e7enekleri");
            options.setOnClickListener(new ButtonActionListener(this, 4));
            buttons.addView(options);
            Button exit = createButton(-15655629, "\u26f6 \u00c7\u0131k\u0131\u015f");
            exit.setOnClickListener(new ButtonActionListener(this, 5));
            buttons.addView(exit);
            this.controlsBar = bar;
            this.fullscreenPlayButton = playButton;
            // The bar starts hidden; toggleControls shows it on tap or D-pad centre.
            bar.setVisibility(View.GONE);
            (this.channelNumberLabel = createLabel(24, TEXT_COLOR, "", true)).setBackground(roundedBackground(-451728569, 0, 14));
            this.channelNumberLabel.setPadding(dp(22.0F), dp(8.0F), dp(22.0F), dp(8.0F));
            this.channelNumberLabel.setGravity(Gravity.CENTER);
            this.channelNumberLabel.setFocusable(false);
            this.channelNumberLabel.setVisibility(View.GONE);
            // The typed channel number appears top-centre, 18 dp down, hidden until pressDigit
            // shows it.
            FrameLayout.LayoutParams numberParams = new FrameLayout.LayoutParams(-2, dp(54.0F), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            numberParams.topMargin = dp(18.0F);
            layout.addView(this.channelNumberLabel, numberParams);
            // Volume / brightness level overlay with ten bars, only for touch devices.
            if (!this.isTv) {
                (this.levelOverlay = new LinearLayout(this)).setOrientation(LinearLayout.VERTICAL);
                this.levelOverlay.setGravity(Gravity.CENTER);
                this.levelOverlay.setPadding(dp(7.0F), dp(12.0F), dp(7.0F), dp(12.0F));
                this.levelOverlay.setBackground(roundedBackground(-620093383, -10621466, 16));
                (this.levelLabel = createLabel(12, TEXT_COLOR, "", true)).setGravity(Gravity.CENTER);
                this.levelOverlay.addView(this.levelLabel, new LinearLayout.LayoutParams(-1, dp(43.0F)));
                ArrayList bars = this.levelBars;
                bars.clear();
                // Ten bars are stacked top to bottom, and levelBars keeps the same order;
                // showVolumeOverlay relies on that order when it lights bars from the bottom.
                for (int i = 9; i >= 0; i--) {
                    View barView = new View(this);
                    bars.add(barView);
                    LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(dp(26.0F), dp(11.0F));
                    barParams.bottomMargin = dp(4.0F);
                    this.levelOverlay.addView(barView, barParams);
                }
                FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(dp(80.0F), dp(228.0F), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                overlayParams.rightMargin = dp(14.0F);
                layout.addView(this.levelOverlay, overlayParams);
                this.levelOverlay.setVisibility(View.GONE);
            }
            setImmersive(true);
            layout.setFocusableInTouchMode(true);
            layout.requestFocus();
            if (!this.isTv) {
                // 6 is the sensor-landscape orientation on phones; exitFullscreen releases it with
                // -1.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            Channel playing = this.currentItem;
            // For films and series the controls appear at once, so seeking and the progress bar
            // are visible; live streams start without them.
            if (playing != null && playing.type != 1) {
                toggleControls();
            }
        }
    }

    public final void scheduleControlsHide() {
        MenuActionRunnable hide = this.hideControlsRunnable;
        // Any earlier timer is removed, so repeated key presses push the hide back instead of
        // stacking several hides.
        handler.removeCallbacks(hide);
        if (!this.keepControlsVisible && this.isFullscreen) {
            View bar = this.controlsBar;
            if (bar != null && bar.getVisibility() == View.VISIBLE) {
                // The bar hides after 8 s on TV and 5 s on touch devices, and only if it is
                // currently visible.
                handler.postDelayed(hide, this.isTv ? 8000L : 5000L);
            }
        }
    }

    public final void toggleControls() {
        if (this.isFullscreen && this.controlsBar != null) {
            this.handler.removeCallbacks(this.hideControlsRunnable);
            // Toggles on the bar's visibility. When shown on TV, focus goes to the play button so
            // the D-pad lands on the controls. When hidden, focus returns to the layout so arrow
            // keys switch channels again.
            boolean show = this.controlsBar.getVisibility() != View.VISIBLE;
            this.controlsBar.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                if (this.isTv) {
                    View button = this.fullscreenPlayButton;
                    if (button != null) {
                        button.requestFocus();
                    }
                }
                scheduleControlsHide();
                return;
            }
            View layout = this.fullscreenLayout;
            if (layout != null) {
                layout.requestFocus();
            }
        }
    }

    public final void showNewPinDialog() {
        // A numeric password field, so only digits can be typed and they are masked.
        EditText input = createInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, "4-8 rakaml\u0131k PIN");
        ViewGroup group = createDialogLayout();
        group.addView(input);
        group.addView(createNote("PIN ayarlan\u0131rsa ad\u0131nda 'adult', 'xxx', '18+', 'erotik' veya 'yeti\u015fkin' ge\u00e7en gruplar a\u00e7\u0131lana kadar gizlenir. Bu anahtar s\u00f6zc\u00fcklere dayal\u0131 bir filtredir."));
        new AlertDialog.Builder(this).setTitle("Yeni ebeveyn PIN'i").setView(group)
                .setPositiveButton("Kaydet", new InputDialogClickListener(this, input, 0)).setNegativeButton("\u0130ptal", null).show();
    }

    public final void togglePlayPause() {
        ExoPlayer current = this.player;
        if (current != null && this.currentItem != null) {
            // Playing with no player error and not ENDED means a pause: pause() is
            // called and nothing restarts.
            if (current.getPlayWhenReady()) {
                if (this.player.getPlayerError() == null && this.player.getPlaybackState() != Player.STATE_ENDED) {
                    cancelPendingPlay();
                    this.player.pause();
                    return;
                }
            }
            // Every other case resumes. The backoff is reset so a manual resume after failures
            // starts counting from zero.
            cancelPendingPlay();
            RetryBackoff backoff = this.retryBackoff;
            backoff.lastFailureTime = -1L;
            backoff.attemptCount = 0;
            resumePlayback();
        }
    }

    public final void showNewProfileDialog() {
        EditText input = createInput(InputType.TYPE_CLASS_TEXT, "\u00d6rnek: Ev TV veya Spor");
        ViewGroup group = createDialogLayout();
        group.addView(input);
        group.addView(createNote("Her profilin adresi ve hesab\u0131 ayr\u0131 \u015fifreli saklan\u0131r. Ana listedeki kay\u0131tlar silinmez. En fazla 8 profil."));
        new AlertDialog.Builder(this).setTitle("Yeni liste profili").setView(group)
                .setPositiveButton("Olu\u015ftur", new InputDialogClickListener(this, input, 4)).setNegativeButton("\u0130ptal", null).show();
    }

    public final boolean matchesKind(Channel item) {
        // Favourites are checked by the URL digest; the recent tab asks watchHistory after load()
        // under its lock, matching how saveWatchPosition writes.
        if (this.currentKind.equals("Favoriler")) {
            return this.favorites.contains(sha256Hex(item.url));
        }
        if (this.currentKind.equals("Son \u0130zlenen")) {
            WatchHistory history = this.watchHistory;
            String url = item.url;
            boolean contains;
            synchronized (history) {
                history.load();
                contains = history.keys.contains(WatchHistory.key(url));
            }
            return contains;
        }
        // Each media tab rejects other types. Worked example: on "Filmler" a live item (type 1)
        // fails, and on "Diziler" anything but type 3 fails. Any unknown kind accepts everything.
        if (this.currentKind.equals("Canl\u0131") ? item.type != 1
                : this.currentKind.equals("Filmler") ? item.type != 2
                : this.currentKind.equals("Diziler") && item.type != 3) {
            return false;
        }
        return true;
    }

    public final String bouquetOrderKey() {
        Playlist manager = this.profileManager;
        int profileId;
        if (manager == null) {
            profileId = 0;
        } else {
            profileId = manager.activeProfileId();
        }
        String kind = this.currentKind;
        // Profile ids must be non-negative and the tab name non-blank; otherwise this throws
        // instead of producing a key shared by unrelated lists.
        if (profileId < 0) {
            throw new IllegalArgumentException("Profil kimli\u011fi negatif olamaz");
        }
        if (kind == null || kind.trim().isEmpty()) {
            throw new IllegalArgumentException("Sekme bo\u015f olamaz");
        }
        // Worked example: tab "Filmler" on profile 0 gives "bouquet_order_v1_Filmler". Any other
        // profile appends "_profile_" and the id.
        return new StringBuilder("bouquet_order_v1_").append(kind).append(profileId == 0 ? "" : "_profile_" + profileId)
                .toString();
    }

    // Saved order first, then the remaining groups sorted case-insensitively; "Tümü" always leads.
    public final void rebuildBouquets() {
        // A LinkedHashSet keeps the first-seen order of groups and drops duplicates; "Tümü" goes
        // in first.
        AbstractCollection groups = new LinkedHashSet<>();
        groups.add("T\u00fcm\u00fc");
        ArrayList all = this.allItems;
        int size = all.size();
        int i = 0;
        while (i < size) {
            Object entry = all.get(i);
            i++;
            Channel item = (Channel) entry;
            if (matchesKind(item) && isContentAllowed(item)) {
                groups.add(item.group);
            }
        }
        ArrayList list = this.bouquets;
        list.clear();
        ArrayList available = new ArrayList<>(groups);
        ArrayList savedOrder = new ArrayList<>();
        try {
            // A missing key reads as "[]", and a corrupt value is ignored through the
            // JSONException catch, leaving only the alphabetical part of the order.
            JSONArray array = new JSONArray(this.uiPrefs.getString(bouquetOrderKey(), "[]"));
            for (int j = 0; j < array.length(); j++) {
                String name = array.optString(j, "");
                // Blank names and repeats in the stored array are skipped.
                if (!name.isEmpty() && !savedOrder.contains(name)) {
                    savedOrder.add(name);
                }
            }
        } catch (JSONException e) {
        }
        ArrayList ordered = new ArrayList<>();
        HashSet availableSet = new HashSet<>(available);
        HashSet added = new HashSet<>();
        if (availableSet.contains("T\u00fcm\u00fc")) {
            ordered.add("T\u00fcm\u00fc");
            added.add("T\u00fcm\u00fc");
        }
        int savedSize = savedOrder.size();
        int j = 0;
        while (j < savedSize) {
            Object entry = savedOrder.get(j);
            j++;
            String name = (String) entry;
            // Saved names that no longer exist in the list are dropped. Worked example: saved
            // ["Haber","Eski"] with groups Spor, Haber and belgesel gives Tümü, Haber, then
            // belgesel and Spor sorted case-insensitively; "Eski" disappears.
            if (name != null && availableSet.contains(name) && added.add(name)) {
                ordered.add(name);
            }
        }
        ArrayList remaining = new ArrayList<>();
        int availableSize = available.size();
        int k = 0;
        while (k < availableSize) {
            Object entry = available.get(k);
            k++;
            String name = (String) entry;
            if (name != null && added.add(name)) {
                remaining.add(name);
            }
        }
        Collections.sort(remaining, String.CASE_INSENSITIVE_ORDER);
        ordered.addAll(remaining);
        list.addAll(ordered);
        // A bouquet that vanished after a reload or filter change falls back to "Tümü", so
        // refreshChannelList never filters on a group that has no items.
        if (!list.contains(this.currentBouquet)) {
            this.currentBouquet = "T\u00fcm\u00fc";
        }
        // Only the sidebar layout has a list view. Phones instead show the current bouquet's name
        // on bouquetButton, or "Buketler" for the catch-all.
        if (this.bouquetListView != null) {
            BouquetAdapter adapter = this.bouquetAdapter = new BouquetAdapter(this, this, list, 0);
            this.bouquetListView.setAdapter(adapter);
            this.bouquetListView.setOnItemClickListener(new ItemClickListener(this, 2));
            this.bouquetListView.setOnItemLongClickListener(new ItemLongClickListener(this, 2));
        }
        TextView button = this.bouquetButton;
        if (button != null) {
            button.setText(new StringBuilder().append("T\u00fcm\u00fc".equals(this.currentBouquet) ? "Buketler" : this.currentBouquet).append("  \u25be")
                    .toString());
        }
    }

    public final void addHeader(String title) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        this.contentLayout.addView(layout, new LinearLayout.LayoutParams(-1, dp(this.isTv ? 64.0F : 52.0F)));
        Button back = createButton(-15655629, "\u276e");
        back.setContentDescription("Ana men\u00fcye d\u00f6n");
        // Action 10 is the back-to-home action; 11 and 12 open lists and settings. The numbers are
        // shared with ButtonActionListener.
        back.setOnClickListener(new ButtonActionListener(this, 10));
        layout.addView(back, new LinearLayout.LayoutParams(dp(51.0F), dp(46.0F)));
        TextView label = createLabel(this.isTv ? 26 : 21, TEXT_COLOR, title, true);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        labelParams.leftMargin = dp(11.0F);
        layout.addView(label, labelParams);
        Button lists = createButton(-15655629, "Listeler");
        lists.setContentDescription("Yay\u0131n listeleri ve profiller");
        lists.setOnClickListener(new ButtonActionListener(this, 11));
        layout.addView(lists, new LinearLayout.LayoutParams(dp(this.isTv ? 90.0F : 66.0F), dp(42.0F)));
        Button settings = createButton(-15655629, "Ayarlar");
        settings.setContentDescription("Ayarlar");
        settings.setOnClickListener(new ButtonActionListener(this, 12));
        LinearLayout.LayoutParams settingsParams = new LinearLayout.LayoutParams(dp(this.isTv ? 90.0F : 66.0F), dp(42.0F));
        settingsParams.leftMargin = dp(7.0F);
        layout.addView(settings, settingsParams);
        View divider = new View(this);
        divider.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{-10621466, -6521862, 1121587}));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, dp(1.0F));
        dividerParams.topMargin = dp(7.0F);
        dividerParams.bottomMargin = dp(8.0F);
        this.contentLayout.addView(divider, dividerParams);
    }

    public final void keepScreenOn() {
        ExoPlayer current = this.player;
        // FLAG_KEEP_SCREEN_ON keeps the screen on only while the activity is started and getPlayWhenReady()
        // holds; otherwise it is cleared. onStart and onStop call this to follow visibility.
        if (current != null && current.getPlayWhenReady() && this.activityStarted) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final Button createButton(int color, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.isTv ? 14.0F : 12.0F);
        button.setTextColor(TEXT_COLOR);
        button.setPadding(dp(11.0F), 0, dp(11.0F), 0);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(dp(40.0F));
        // The standard dark button colour gets a fixed stroke, and other colours get no explicit
        // stroke; roundedBackground still adds a default stroke for opaque colours.
        button.setBackground(roundedBackground(color, color == -15655629 ? -14529936 : 0, 9));
        button.setFocusable(true);
        button.setOnFocusChangeListener(new ButtonFocusListener(this, button, color));
        return button;
    }

    public final void updatePlayPauseLabel() {
        TextView button = this.playPauseButton;
        if (button != null) {
            Player current = this.player;
            if (current != null) {
                // The label follows isPlaying(): "Ⅱ" while it holds, "▶" otherwise, with a matching
                // accessibility description.
                button.setText(current.isPlaying() ? "\u2161" : "\u25b6");
                this.playPauseButton.setContentDescription(this.player.isPlaying() ? "Yay\u0131n\u0131 duraklat" : "Yay\u0131na devam et");
            }
        }
    }

    public final void cancelEpgLoad() {
        // The counter is bumped even when no task runs, so any EPG runnable still holding the old
        // value carries an outdated generation.
        this.epgLoadGeneration++;
        Future task = this.epgLoadTask;
        if (task != null) {
            task.cancel(true);
        }
        this.epgLoadTask = null;
    }

    public final void zapChannel(int direction) {
        // Only live, unlocked channels are candidates for zapping.
        ArrayList channels = new ArrayList<>();
        ArrayList all = this.allItems;
        int size = all.size();
        int i = 0;
        while (i < size) {
            Object entry = all.get(i);
            i++;
            Channel item = (Channel) entry;
            if (item.type == 1 && isContentAllowed(item)) {
                channels.add(item);
            }
        }
        String bouquet;
        if ("T\u00fcm\u00fc".equals(this.currentBouquet)) {
            bouquet = "";
        } else {
            bouquet = this.currentBouquet;
        }
        Channel next = PlaylistUtils.findAdjacentChannel(channels, this.selectedUrl, bouquet, direction);
        // If the bouquet has no neighbour, the search is repeated over all live channels, so
        // zapping keeps working at a bouquet's edge or when the current channel is outside it.
        if (next == null && !bouquet.isEmpty()) {
            next = PlaylistUtils.findAdjacentChannel(channels, this.selectedUrl, "", direction);
        }
        if (next != null) {
            playItem(next);
            return;
        }
        showMessage("Ge\u00e7i\u015f i\u00e7in canl\u0131 kanal bulunamad\u0131");
    }

    public final void cancelPendingPlay() {
        Runnable pending = this.pendingPlayRunnable;
        if (pending != null) {
            this.handler.removeCallbacks(pending);
        }
        this.pendingPlayRunnable = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result (-1) for request 120 that carries a URI is handled.
        if (requestCode == 120 && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            try {
                // Persistent read access lets the same file be reloaded later. Providers that
                // refuse raise SecurityException, which is ignored so the load still runs this
                // time.
                getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (SecurityException e) {
            }
            loadPlaylist("file", data.toString(), true);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Portrait (1) clears the suppression, so turning to landscape next time enters fullscreen
        // again.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.autoFullscreenSuppressed = false;
        }
        // On phones, rotating to landscape (2) in the catalog with an item loaded enters
        // fullscreen automatically, unless the user just left fullscreen in landscape.
        if (!this.isTv && "catalog".equals(this.currentScreen) && !this.isFullscreen && !this.autoFullscreenSuppressed
                && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && this.currentItem != null) {
            toggleFullscreen();
            return;
        }
        // Layout breakpoints depend on width, so the non-fullscreen screen is rebuilt; in
        // fullscreen the rebuild waits for exitFullscreen.
        if (!this.isFullscreen) {
            rebuildScreen();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Order matters: preferences, stores and the player are created before the first
        // rebuildScreen, because building the catalog reads favorites, watchHistory, pinStore and
        // player. The saved source and EPG are loaded only after that.
        super.onCreate(bundle);
        // Two back callbacks go to the back dispatcher: one for leaving fullscreen, one for
        // moving back from screens other than home. exitFullscreen, toggleFullscreen and
        // rebuildScreen switch them on and off.
        this.fullscreenBackCallback = new BackCallback(this, 0);
        getOnBackPressedDispatcher().addCallback(this, this.fullscreenBackCallback);
        this.navigationBackCallback = new BackCallback(this, 1);
        getOnBackPressedDispatcher().addCallback(this, this.navigationBackCallback);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        boolean leanback = getPackageManager().hasSystemFeature("android.software.leanback");
        // A device counts as a TV when it has the leanback feature or the UI mode type is 4, the
        // television mode.
        this.isTv = leanback || uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        this.uiPrefs = getSharedPreferences("dordano_ui", MODE_PRIVATE);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Playlist manager = new Playlist(this, 5);
        this.profileManager = manager;
        this.activeProfile = manager.profileStore(manager.activeProfileId());
        // The EPG address has its own store under "private_epg", separate from the playlist
        // profiles.
        this.epgUrlStore = new Playlist(this, "private_epg", "dordano_epg_key_v1");
        this.watchHistory = new WatchHistory(this);
        ParentalPinStore pins = new ParentalPinStore();
        pins.prefs = getSharedPreferences("parent_pin", MODE_PRIVATE);
        this.pinStore = pins;
        this.aspectMode = this.uiPrefs.getInt("aspect_mode", 0);
        // Favourites are copied into the field set rather than kept as the returned preference
        // set.
        Set<String> savedFavorites = this.uiPrefs.getStringSet("favorites", Collections.EMPTY_SET);
        this.favorites.addAll(savedFavorites);
        this.imageLoader = new Playlist(4);
        // The screen-on flag starts cleared; keepScreenOn sets it once playback runs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setStatusBarColor(-16249054);
        getWindow().setNavigationBarColor(-16249054);
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setConnectTimeoutMs(12000)
                .setReadTimeoutMs(20000).setAllowCrossProtocolRedirects(true).setUserAgent("DORDANO-IPTV Android");
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this, httpFactory);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory,
                new DefaultExtractorsFactory());
        (this.player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).build())
                .setRepeatMode(Player.REPEAT_MODE_OFF);
        this.player.setAudioAttributes(new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(), true);
        this.player.setHandleAudioBecomingNoisy(true);
        // The activity registers a PlayerEventListener built from itself, before the view is
        // attached.
        this.player.addListener(new PlayerEventListener(this));
        (this.playerView = new PlayerView(this)).setUseController(false);
        this.playerView.setFocusable(true);
        this.playerView.setFocusableInTouchMode(true);
        PlayerView view = this.playerView;
        int mode = this.aspectMode;
        view.setResizeMode(mode != 1 ? mode == 2 ? AspectRatioFrameLayout.RESIZE_MODE_FILL : AspectRatioFrameLayout.RESIZE_MODE_FIT
                : AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        this.playerView.setPlayer(this.player);
        this.playerView.setBackgroundColor(-16777216);
        // Touches on the player view go through PlayerTouchListener and this gesture detector;
        // plain clicks run ButtonActionListener(this, 0).
        this.gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        this.playerView.setOnClickListener(new ButtonActionListener(this, 0));
        this.playerView.setOnTouchListener(new PlayerTouchListener(this));
        // Screen, selection, tab and search come back from the saved state under the keys written
        // by onSaveInstanceState. The bouquet is not saved and restarts at "Tümü".
        if (bundle != null) {
            this.currentScreen = bundle.getString("screen", "home");
            this.selectedUrl = bundle.getString("selected", "");
            this.currentKind = bundle.getString("kind", "Canl\u0131");
            this.searchQuery = bundle.getString("query", "");
        }
        rebuildScreen();
        // Posted 10 s after creation and removed again in onDestroy.
        this.handler.postDelayed(this.delayedStartRunnable, 10000L);
        // Reading the stored source can throw. The EPG load sits in the same try, so a failed read
        // skips it as well and shows a single message.
        try {
            String source = this.activeProfile.readSource();
            if (!source.isEmpty()) {
                loadPlaylist(((SharedPreferences) this.activeProfile.store).getString("type", ""), source, false);
            } else {
                showMessage("Ba\u015flamak i\u00e7in Liste Ekle se\u00e7ene\u011fini kullan\u0131n. DORDANO IPTV kanal sa\u011flamaz.");
            }
            // Runs whether or not a playlist source exists, because the EPG address is stored
            // separately.
            loadEpg(false);
        } catch (Exception e) {
            showMessage("Kaydedilmi\u015f kaynak okunamad\u0131. Kayd\u0131n\u0131z korundu; yeniden deneyin veya kaynak de\u011fi\u015ftirin.");
        }
    }

    @Override
    public final void onDestroy() {
        // Everything that could call back into the activity stops before the player is released:
        // background loads, every handler callback, pending play and channel entry. The watch
        // position is saved while the player still exists.
        cancelPlaylistLoad();
        cancelEpgLoad();
        this.seriesLoadGeneration++;
        cancelSeriesLoad();
        this.handler.removeCallbacks(this.delayedStartRunnable);
        this.handler.removeCallbacks(this.playbackCheckRunnable);
        this.handler.removeCallbacks(this.hideControlsRunnable);
        this.handler.removeCallbacks(this.hideLevelOverlayRunnable);
        DeferredTask task = this.deferredTask;
        if (task != null) {
            this.handler.removeCallbacks(task);
        }
        cancelPendingPlay();
        cancelChannelNumberEntry();
        saveWatchPosition();
        PlayerView view = this.playerView;
        if (view != null) {
            // The view lets go of the player before release, so it holds no reference to a
            // released instance.
            view.setPlayer(null);
        }
        ExoPlayer current = this.player;
        if (current != null) {
            // Release the player and its internal thread.
            current.release();
        }
        // shutdownNow interrupts loads that are still running; the futures were already cancelled
        // above.
        this.playlistExecutor.shutdownNow();
        this.epgExecutor.shutdownNow();
        this.seriesExecutor.shutdownNow();
        Playlist loader = this.imageLoader;
        if (loader != null) {
            ((ThreadPoolExecutor) loader.executor).shutdownNow();
            ((BitmapCache) loader.store).evictAll();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Channel-up (166) and media-previous (88) go to the previous list entry, while channel-down
        // (167) and media-next (87) go to the next. Both pairs act only while a live item is
        // current; otherwise the key falls through.
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            Channel item = this.currentItem;
            if (item != null && item.type == 1) {
                zapChannel(-1);
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            Channel item = this.currentItem;
            if (item != null && item.type == 1) {
                zapChannel(1);
                return true;
            }
        }
        // Media play/pause (85) toggles whenever a player exists.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && this.player != null) {
            togglePlayPause();
            return true;
        }
        // Digit keys on TV enter a channel number.
        if (this.isTv && !(getCurrentFocus() instanceof EditText) && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Repeats of a held digit are consumed without adding digits, so holding a key enters
            // it once.
            if (event.getRepeatCount() == 0) {
                pressDigit(keyCode - KeyEvent.KEYCODE_0);
                return true;
            }
        } else {
            // Numeric keypad keys 144 to 153 take the same path as digits on TV unless a text
            // field has focus; everything else reaches the fullscreen handling or the default.
            if (!this.isTv || getCurrentFocus() instanceof EditText || keyCode < KeyEvent.KEYCODE_NUMPAD_0 || keyCode > KeyEvent.KEYCODE_NUMPAD_9) {
                if (this.isFullscreen) {
                    View bar = this.controlsBar;
                    // While the bar is visible, D-pad, enter and menu keys push back its
                    // auto-hide.
                    if (bar != null && bar.getVisibility() == View.VISIBLE
                            && (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_MENU)) {
                        scheduleControlsHide();
                    }
                    View currentFocus = getCurrentFocus();
                    // With the bar visible and a control focused, centre or enter goes to the
                    // default handling so the focused button is clicked, instead of toggling the
                    // bar.
                    if (bar != null && bar.getVisibility() == View.VISIBLE && currentFocus != null
                            && currentFocus != this.fullscreenLayout && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        return super.onKeyDown(keyCode, event);
                    }
                    // With the bar visible, arrows move focus among the controls instead of
                    // zapping or seeking.
                    if (bar != null && bar.getVisibility() == View.VISIBLE
                            && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                        return super.onKeyDown(keyCode, event);
                    }
                    // With the bar hidden, up and down zap channels while a live item is current,
                    // and centre or enter shows the bar.
                    boolean live = this.currentItem != null && this.currentItem.type == 1;
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && live) {
                        zapChannel(-1);
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && live) {
                        zapChannel(1);
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        toggleControls();
                        return true;
                    }
                    // Left and right call seekBack() and seekForward() for films and
                    // series only; live items ignore them and fall through to the default.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        Channel item = this.currentItem;
                        if (item != null && item.type != 1) {
                            this.player.seekBack();
                            return true;
                        }
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        Channel item = this.currentItem;
                        if (item != null && item.type != 1) {
                            this.player.seekForward();
                            return true;
                        }
                    }
                    // The menu key opens settings while in fullscreen.
                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        openSettingsMenu();
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);
            }
            if (event.getRepeatCount() == 0) {
                pressDigit(keyCode - KeyEvent.KEYCODE_NUMPAD_0);
            }
        }
        return true;
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean inPictureInPicture, Configuration configuration) {
        super.onPictureInPictureModeChanged(inPictureInPicture, configuration);
        // The flag is stored before anything else so that toggleFullscreen, goHome and onStop see
        // PiP at once. The controls bar is hidden because the small window has no room for it.
        this.inPictureInPicture = inPictureInPicture;
        View bar = this.controlsBar;
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // These four keys are the ones onCreate reads back; currentBouquet and the playing item
        // are not saved.
        bundle.putString("selected", this.selectedUrl);
        bundle.putString("kind", this.currentKind);
        bundle.putString("query", this.searchQuery);
        bundle.putString("screen", this.currentScreen);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.activityStarted = true;
        keepScreenOn();
        // Resumes only what onStop paused: the flag must still be set, the catalog must be
        // showing, an item must be loaded, PiP must be off and any deadline unexpired. The flag is
        // cleared first so a later start cannot resume twice.
        if (this.resumeOnStart && "catalog".equals(this.currentScreen) && this.player != null && this.currentItem != null
                && !this.inPictureInPicture && (this.resumeDeadline == 0L || SystemClock.elapsedRealtime() < this.resumeDeadline)) {
            this.resumeOnStart = false;
            resumePlayback();
        }
    }

    @Override
    public final void onStop() {
        this.activityStarted = false;
        keepScreenOn();
        // Pending work stops and the position is saved before pause(). Outside PiP, resumeOnStart
        // takes the value of getPlayWhenReady() first, so onStart knows whether to restart playback.
        cancelPendingPlay();
        cancelChannelNumberEntry();
        saveWatchPosition();
        ExoPlayer current = this.player;
        if (current != null && !this.inPictureInPicture) {
            this.resumeOnStart = current.getPlayWhenReady();
            this.player.pause();
        }
        super.onStop();
    }

    public final void cancelChannelNumberEntry() {
        MenuActionRunnable runnable = this.channelNumberRunnable;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        this.channelNumberRunnable = null;
        ChannelNumberBuffer buffer = this.channelNumberBuffer;
        buffer.digits.setLength(0);
        buffer.lastInputTime = -1L;
        View label = this.channelNumberLabel;
        if (label != null) {
            label.setVisibility(View.GONE);
        }
    }

    public final void cancelSeriesLoad() {
        // This does not touch seriesLoadGeneration; callers bump it themselves when they need a
        // new generation.
        Future task = this.seriesLoadTask;
        if (task != null) {
            task.cancel(true);
        }
        this.seriesLoadTask = null;
    }

    public final void cancelPlaylistLoad() {
        // The counter is bumped before cancelling, so even a task that ignores the interrupt
        // carries an outdated generation.
        this.playlistLoadGeneration++;
        Future task = this.playlistLoadTask;
        if (task != null) {
            task.cancel(true);
        }
        this.playlistLoadTask = null;
    }

    public final TextView createTitleLabel(int sizeSp, String text, boolean bold) {
        TextView view = createLabel(sizeSp, TEXT_COLOR, text, bold);
        // Centred text limited to two lines with an ellipsis, for icons, arrows and empty-list
        // messages.
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    public final void rebuildScreen() {
        // A rebuild in fullscreen would take the player view out of the fullscreen layout, so it
        // is skipped; exitFullscreen rebuilds the catalog afterwards.
        if (this.isFullscreen) {
            return;
        }
        // Leaving the catalog saves the position and calls pause(), and drops any pending resume,
        // because only the catalog and sources screens host the player.
        if (!"catalog".equals(this.currentScreen)) {
            this.resumeOnStart = false;
            cancelPendingPlay();
            if (this.player != null) {
                saveWatchPosition();
                this.player.pause();
            }
        }
        DeferredTask task = this.deferredTask;
        if (task != null) {
            this.handler.removeCallbacks(task);
            this.deferredTask = null;
        }
        // Width breakpoints: 820 dp and above is wide; 600 to 819 dp, or any TV, is medium. Worked
        // example: a 700-dp tablet is medium and a 1000-dp one is wide.
        float widthDp = getResources().getConfiguration().screenWidthDp;
        boolean wide = widthDp >= 820.0F;
        this.isWideLayout = wide;
        this.isMediumLayout = !wide && (widthDp >= 600.0F || this.isTv);
        // The root frame is created once and reused, so insets handling and the content view
        // survive rebuilds.
        if (this.rootLayout == null) {
            (this.rootLayout = new FrameLayout(this)).setBackgroundColor(-16249054);
            this.rootLayout.setOnApplyWindowInsetsListener(new InsetsPaddingListener(this));
            setContentView(this.rootLayout);
        }
        // The player view is detached before removeAllViews and re-added to a fresh
        // playerContainer, since a View can have only one parent.
        detachPlayerView();
        this.rootLayout.removeAllViews();
        this.rootLayout.setBackgroundColor(-16249054);
        // Every view reference from the previous build is cleared, so callbacks like
        // refreshChannelList and showMessage never write to views that are no longer shown.
        this.bouquetListView = null;
        this.bouquetAdapter = null;
        this.gridView = null;
        this.gridAdapter = null;
        this.bouquetButton = null;
        this.channelListAdapter = null;
        this.channelListView = null;
        this.countLabel = null;
        this.nowPlayingTitle = null;
        this.nowPlayingStatus = null;
        this.miniPlayer = null;
        this.playPauseButton = null;
        this.closeMiniButton = null;
        (this.playerContainer = new FrameLayout(this)).addView(this.playerView, new FrameLayout.LayoutParams(-1, -1));
        (this.contentLayout = new LinearLayout(this)).setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setPadding(dp(this.isTv ? 22.0F : 13.0F), dp(this.isTv ? 18.0F : 10.0F), dp(this.isTv ? 22.0F : 13.0F), dp(10.0F));
        this.rootLayout.addView(this.contentLayout, new FrameLayout.LayoutParams(-1, -1));
        BackCallback navigationCallback = this.navigationBackCallback;
        // Back navigation is enabled on every screen except home.
        if (navigationCallback != null) {
            navigationCallback.setActive(!"home".equals(this.currentScreen));
        }
        boolean sourcesScreen = "sources".equals(this.currentScreen);
        if (sourcesScreen) {
            Player current = this.player;
            // Opening the sources screen also pauses a playing stream, after saving the position.
            if (current != null && current.isPlaying()) {
                saveWatchPosition();
                this.player.pause();
            }
            addHeader("YAYIN KAYNAKLARI");
            ScrollView scroller = new ScrollView(this);
            scroller.setVerticalScrollBarEnabled(false);
            this.contentLayout.addView(scroller, new LinearLayout.LayoutParams(-1, 0, 1.0F));
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(0, dp(22.0F), 0, dp(16.0F));
            scroller.addView(layout);
            TextView title = createLabel(this.isTv ? 26 : 22, TEXT_COLOR, "\u0130zleme listeni ba\u011fla", true);
            title.setPadding(dp(5.0F), 0, dp(5.0F), dp(7.0F));
            layout.addView(title);
            TextView subtitle = createLabel(this.isTv ? 15 : 12, SECONDARY_TEXT_COLOR,
                    "Kendi yay\u0131n sa\u011flay\u0131c\u0131n\u0131n eri\u015fim bilgilerini kullan.", false);
            subtitle.setPadding(dp(5.0F), 0, 0, dp(18.0F));
            layout.addView(subtitle);
            // At 680 dp or wider, cards are paired side by side in rows; narrower screens stack
            // them in one column.
            boolean twoColumns = getResources().getConfiguration().screenWidthDp >= 680;
            LinearLayout firstRow;
            if (twoColumns) {
                firstRow = addRowLayout(layout);
            } else {
                firstRow = layout;
            }
            addRow(firstRow, "\u2261", "M3U / URL ile giri\u015f", "Yetkili M3U veya M3U8 liste ba\u011flant\u0131s\u0131",
                    new MenuActionRunnable(this, 1));
            addRow(firstRow, "\u25a4", "XTREAM API ile giri\u015f",
                    "Sunucu \u2022 kullan\u0131c\u0131 ad\u0131 \u2022 \u015fifre", new MenuActionRunnable(this, 2));
            LinearLayout secondRow;
            if (twoColumns) {
                secondRow = addRowLayout(layout);
            } else {
                secondRow = layout;
            }
            addRow(secondRow, "\u25a3", "Cihazdan dosya y\u00fckle",
                    "M3U dosyas\u0131n\u0131 telefon veya TV Box'tan se\u00e7", new MenuActionRunnable(this, 3));
            addRow(secondRow, "\u25b6", "Tek yay\u0131n a\u00e7",
                    "Tek bir HLS, DASH veya canl\u0131 ak\u0131\u015f ba\u011flant\u0131s\u0131", new MenuActionRunnable(this, 4));
            addRow(twoColumns ? addRowLayout(layout) : layout, "\u2667", "Kay\u0131tl\u0131 listeler ve profiller",
                    "Hesap de\u011fi\u015ftir, yeni profil olu\u015ftur", new MenuActionRunnable(this, 5));
            TextView disclaimer = createLabel(this.isTv ? 13 : 11, SECONDARY_TEXT_COLOR,
                    "Uygulama IPTV yay\u0131n\u0131 veya abonelik sunmaz. Yaln\u0131zca izinli kaynaklar\u0131 kullan\u0131n.",
                    false);
            disclaimer.setPadding(dp(8.0F), dp(9.0F), dp(8.0F), 0);
            layout.addView(disclaimer);
            // The player keeps a tiny surface on this screen.
            this.rootLayout.addView(this.playerContainer, new FrameLayout.LayoutParams(dp(1.0F), dp(1.0F), Gravity.BOTTOM | Gravity.LEFT));
        } else if (!"home".equals(this.currentScreen)) {
            addHeader("DORDANO IPTV");
            LinearLayout tabs = new LinearLayout(this);
            tabs.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams tabsParams = new LinearLayout.LayoutParams(-1, dp(this.isTv ? 55.0F : 45.0F));
            tabsParams.topMargin = dp(this.isTv ? 10.0F : 6.0F);
            this.contentLayout.addView(tabs, tabsParams);
            String[] labels = {"Canl\u0131 TV", "Filmler", "Diziler"};
            String[] kinds = {"Canl\u0131", "Filmler", "Diziler"};
            for (int i = 0; i < 3; i++) {
                String kind = kinds[i];
                boolean selected = kind.equals(this.currentKind);
                Button button = createButton(selected ? -15124402 : -16249054, labels[i]);
                button.setTextColor(selected ? TEXT_COLOR : SECONDARY_TEXT_COLOR);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.isTv ? 17.0F : 13.0F);
                button.setContentDescription(new StringBuilder().append(labels[i]).append(selected ? ", se\u00e7ili" : "").toString());
                button.setOnClickListener(new ActionClickListener(this, kind, 0));
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
                if (i > 0) {
                    buttonParams.leftMargin = dp(3.0F);
                }
                tabs.addView(button, buttonParams);
            }
            Button favoritesButton = createButton("Favoriler".equals(this.currentKind) ? -15124402 : -16249054, "\u2606");
            favoritesButton.setContentDescription("Favoriler");
            favoritesButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.isTv ? 21.0F : 18.0F);
            favoritesButton.setOnClickListener(new ButtonActionListener(this, 13));
            LinearLayout.LayoutParams favoritesParams = new LinearLayout.LayoutParams(dp(this.isTv ? 54.0F : 38.0F), -1);
            favoritesParams.leftMargin = dp(3.0F);
            tabs.addView(favoritesButton, favoritesParams);
            Button moreButton = createButton(-16249054, "\u22ee");
            moreButton.setContentDescription("Di\u011fer se\u00e7enekler");
            moreButton.setOnClickListener(new ButtonActionListener(this, 14));
            LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(dp(this.isTv ? 56.0F : 40.0F), -1);
            moreParams.leftMargin = dp(3.0F);
            tabs.addView(moreButton, moreParams);
            int screenWidthDp = getResources().getConfiguration().screenWidthDp;
            // Large screens show the bouquets in a side list instead of a bouquet button.
            boolean showSidebar = (this.isTv || this.isMediumLayout || this.isWideLayout) && screenWidthDp >= 600;
            LinearLayout searchRow = new LinearLayout(this);
            searchRow.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams searchRowParams = new LinearLayout.LayoutParams(-1, dp(this.isTv ? 50.0F : 45.0F));
            searchRowParams.topMargin = dp(7.0F);
            searchRowParams.bottomMargin = dp(6.0F);
            this.contentLayout.addView(searchRow, searchRowParams);
            EditText search = new EditText(this);
            search.setSingleLine(true);
            search.setHint("\u2315  Ara");
            search.setHintTextColor(SECONDARY_TEXT_COLOR);
            search.setTextColor(TEXT_COLOR);
            search.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.isTv ? 16.0F : 14.0F);
            search.setPadding(dp(12.0F), 0, dp(8.0F), 0);
            search.setBackground(roundedBackground(-15655629, 0, 7));
            searchRow.addView(search,
                    showSidebar ? new LinearLayout.LayoutParams(-1, -1) : new LinearLayout.LayoutParams(0, -1, 1.0F));
            if (!showSidebar) {
                (this.bouquetButton = createButton(-15655629, "Buket \u25be")).setSingleLine(true);
                this.bouquetButton.setEllipsize(TextUtils.TruncateAt.END);
                this.bouquetButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                this.bouquetButton.setContentDescription("Buket se\u00e7");
                this.bouquetButton.setOnClickListener(new ButtonActionListener(this, 6));
                LinearLayout.LayoutParams bouquetParams = new LinearLayout.LayoutParams(dp(112.0F), -1);
                bouquetParams.leftMargin = dp(7.0F);
                searchRow.addView(this.bouquetButton, bouquetParams);
            }
            // The saved query is set before the watcher is attached, so restoring the text does
            // not trigger a search change.
            search.setText(this.searchQuery);
            search.addTextChangedListener(new CatalogSearchWatcher(this));
            LinearLayout body = new LinearLayout(this);
            body.setOrientation(showSidebar ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            this.contentLayout.addView(body, new LinearLayout.LayoutParams(-1, 0, 1.0F));
            // This first call runs before the sidebar list exists, so it only refreshes bouquets
            // and may reset currentBouquet; the call further down attaches the adapter.
            rebuildBouquets();
            HashMap counts = this.groupCounts;
            counts.clear();
            ArrayList all = this.allItems;
            int size = all.size();
            int index = 0;
            while (index < size) {
                Object entry = all.get(index);
                index++;
                Channel item = (Channel) entry;
                // Counts use the same tab and parental filters as the bouquet list, so hidden
                // groups are never counted.
                if (matchesKind(item) && isContentAllowed(item)) {
                    Integer count = (Integer) counts.get(item.group);
                    counts.put(item.group, count == null ? 1 : count.intValue() + 1);
                }
            }
            if (showSidebar) {
                LinearLayout sidebar = new LinearLayout(this);
                sidebar.setOrientation(LinearLayout.VERTICAL);
                // Worked example: a 1200-dp tablet gives min(190, 400) = 190 dp, and a 540-dp
                // width would give 180 dp, but the sidebar needs at least 600 dp.
                int sidebarWidth = Math.min(this.isTv ? 226 : 190, screenWidthDp / 3);
                body.addView(sidebar, new LinearLayout.LayoutParams(dp(sidebarWidth), -1));
                TextView sidebarTitle = createLabel(13, SECONDARY_TEXT_COLOR, "BUKETLER", true);
                sidebarTitle.setPadding(dp(12.0F), dp(6.0F), 0, dp(8.0F));
                sidebar.addView(sidebarTitle);
                (this.bouquetListView = new ListView(this)).setDivider(null);
                this.bouquetListView.setBackgroundColor(-16249054);
                sidebar.addView(this.bouquetListView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
                body.addView(new View(this), new LinearLayout.LayoutParams(dp(10.0F), 1));
            }
            LinearLayout main = new LinearLayout(this);
            main.setOrientation(LinearLayout.VERTICAL);
            body.addView(main,
                    showSidebar ? new LinearLayout.LayoutParams(0, -1, 1.0F) : new LinearLayout.LayoutParams(-1, 0, 1.0F));
            (this.countLabel = createLabel(this.isTv ? 13 : 11, SECONDARY_TEXT_COLOR, "", false)).setSingleLine(true);
            this.countLabel.setPadding(dp(3.0F), 0, 0, 0);
            main.addView(this.countLabel, new LinearLayout.LayoutParams(-1, dp(this.isTv ? 29.0F : 23.0F)));
            ViewGroup listFrame = new FrameLayout(this);
            main.addView(listFrame, new LinearLayout.LayoutParams(-1, 0, 1.0F));
            // Phones show live channels as a list; everything else uses a grid.
            if (!showSidebar && !this.isTv && ("Canl\u0131".equals(this.currentKind) || "Favoriler".equals(this.currentKind) || "Son \u0130zlenen".equals(this.currentKind))) {
                (this.channelListView = new ListView(this)).setDivider(new ColorDrawable(-16249054));
                this.channelListView.setDividerHeight(dp(5.0F));
                this.channelListView.setBackgroundColor(-16249054);
                this.channelListView.setCacheColorHint(-16249054);
                listFrame.addView(this.channelListView, new FrameLayout.LayoutParams(-1, -1));
                TextView emptyView = createTitleLabel(14, "Bu bukette kanal bulunamad\u0131.", false);
                emptyView.setTextColor(SECONDARY_TEXT_COLOR);
                listFrame.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
                this.channelListView.setEmptyView(emptyView);
                ChannelAdapter adapter = this.channelListAdapter = new ChannelAdapter(this, 1);
                this.channelListView.setAdapter(adapter);
                this.channelListView.setOnItemClickListener(new ItemClickListener(this, 0));
                this.channelListView.setOnItemLongClickListener(new ItemLongClickListener(this, 0));
            } else {
                this.gridView = new GridView(this);
                // Worked example: a 1000-dp non-TV screen with a sidebar leaves 760 dp; films use
                // 135-dp cells, giving 5 columns, capped at 5. On a 360-dp phone showing films the
                // grid gets 336 / 135 = 2 columns.
                int availableWidth = screenWidthDp - (showSidebar ? this.isTv ? 275 : 240 : 24);
                int cellWidth = "Canl\u0131".equals(this.currentKind) ? this.isTv ? 150 : 130 : this.isTv ? 170 : 135;
                this.gridView.setNumColumns(Math.max(1, Math.min(this.isTv ? 6 : 5, Math.max(1, availableWidth) / cellWidth)));
                this.gridView.setVerticalSpacing(dp(8.0F));
                this.gridView.setHorizontalSpacing(dp(8.0F));
                this.gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                this.gridView.setPadding(dp(2.0F), dp(3.0F), dp(2.0F), dp(10.0F));
                this.gridView.setClipToPadding(false);
                this.gridView.setBackgroundColor(-16249054);
                listFrame.addView(this.gridView, new FrameLayout.LayoutParams(-1, -1));
                TextView emptyView = createTitleLabel(14, "Bu kategoride i\u00e7erik bulunamad\u0131.", false);
                emptyView.setTextColor(SECONDARY_TEXT_COLOR);
                listFrame.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
                this.gridView.setEmptyView(emptyView);
                ChannelAdapter adapter = this.gridAdapter = new ChannelAdapter(this, 0);
                this.gridView.setAdapter(adapter);
                this.gridView.setOnItemClickListener(new ItemClickListener(this, 1));
                this.gridView.setOnItemLongClickListener(new ItemLongClickListener(this, 1));
            }
            (this.miniPlayer = new LinearLayout(this)).setOrientation(LinearLayout.HORIZONTAL);
            this.miniPlayer.setGravity(Gravity.CENTER_VERTICAL);
            this.miniPlayer.setBackground(roundedBackground(-15719885, 0, 5));
            LinearLayout.LayoutParams miniParams = new LinearLayout.LayoutParams(-1, dp(102.0F));
            miniParams.topMargin = dp(5.0F);
            main.addView(this.miniPlayer, miniParams);
            this.playerContainer.setBackgroundColor(-16777216);
            this.miniPlayer.addView(this.playerContainer, new LinearLayout.LayoutParams(dp(this.isTv ? 176.0F : 160.0F), -1));
            LinearLayout infoColumn = new LinearLayout(this);
            infoColumn.setOrientation(LinearLayout.VERTICAL);
            infoColumn.setGravity(Gravity.CENTER_VERTICAL);
            infoColumn.setPadding(dp(9.0F), 0, dp(3.0F), 0);
            this.miniPlayer.addView(infoColumn, new LinearLayout.LayoutParams(0, -1, 1.0F));
            Channel playing = this.currentItem;
            String playingName = playing != null ? playing.name : "";
            (this.nowPlayingTitle = createLabel(this.isTv ? 15 : 13, TEXT_COLOR, playingName, true)).setSingleLine(true);
            this.nowPlayingTitle.setEllipsize(TextUtils.TruncateAt.END);
            infoColumn.addView(this.nowPlayingTitle);
            infoColumn.addView(this.nowPlayingStatus = createLabel(this.isTv ? 12 : 10, SECONDARY_TEXT_COLOR, "\u015eimdi oynat\u0131l\u0131yor", false));
            LinearLayout controlsColumn = new LinearLayout(this);
            controlsColumn.setOrientation(LinearLayout.VERTICAL);
            this.miniPlayer.addView(controlsColumn, new LinearLayout.LayoutParams(dp(44.0F), -1));
            (this.playPauseButton = createButton(-15655629, "\u2161")).setContentDescription("Yay\u0131n\u0131 duraklat veya devam ettir");
            this.playPauseButton.setOnClickListener(new ButtonActionListener(this, 7));
            controlsColumn.addView(this.playPauseButton, new LinearLayout.LayoutParams(-1, 0, 1.0F));
            Button fullscreenButton = createButton(-15655629, "\u26f6");
            fullscreenButton.setContentDescription("Tam ekrana ge\u00e7");
            fullscreenButton.setOnClickListener(new ButtonActionListener(this, 8));
            controlsColumn.addView(fullscreenButton, new LinearLayout.LayoutParams(-1, 0, 1.0F));
            (this.closeMiniButton = createButton(-16249054, "\u00d7"))
                    .setContentDescription("K\u00fc\u00e7\u00fck oynat\u0131c\u0131y\u0131 kapat ve yay\u0131n\u0131 durdur");
            this.closeMiniButton.setOnClickListener(new ButtonActionListener(this, 9));
            this.miniPlayer.addView(this.closeMiniButton, new LinearLayout.LayoutParams(dp(36.0F), -1));
            // The mini player sits between the count label and the list.
            main.removeView(this.miniPlayer);
            main.addView(this.miniPlayer, 1);
            // The mini player is hidden until an item has been played.
            this.miniPlayer.setVisibility(this.currentItem == null ? View.GONE : View.VISIBLE);
            updatePlayPauseLabel();
            // Runs after bouquetListView exists, so the sidebar receives its adapter and click
            // listeners here.
            rebuildBouquets();
            refreshChannelList();
            // On TV, focus goes to the grid when it has items, so the D-pad starts inside the
            // content.
            if (this.isTv && this.gridView != null && !this.visibleItems.isEmpty()) {
                this.gridView.requestFocus();
            }
        } else {
            // The home screen is a separate view given the TV flag, the width and HomeActions for
            // its buttons.
            HomeMenuView home = new HomeMenuView(this, this.isTv, getResources().getConfiguration().screenWidthDp, new HomeActions(this));
            this.contentLayout.addView(home, new LinearLayout.LayoutParams(-1, -1));
        }
        // TV screens and landscape phones are immersive on every rebuild; portrait phones clear
        // the flags.
        setImmersive(this.isTv || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        this.rootLayout.requestApplyInsets();
    }

    public final void detachPlayerView() {
        View view = this.playerView;
        // Removes the view from whatever parent holds it (mini player, fullscreen layout or
        // placeholder), so it can be added somewhere else.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.playerView.getParent()).removeView(this.playerView);
        }
    }

    public final LinearLayout createDialogLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(22.0F), dp(8.0F), dp(22.0F), dp(10.0F));
        return layout;
    }

    public final TextView createNote(String text) {
        TextView view = createLabel(12, SECONDARY_TEXT_COLOR, text, false);
        view.setPadding(0, dp(9.0F), 0, 0);
        return view;
    }

    public final int dp(float value) {
        // Converts density-independent pixels and truncates. Worked example: at density
        // 1.5, dp(7) is 10.5, which becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // Collects up to five digits; the channel opens 1.8 s after the last one.
    public final void pressDigit(int digit) {
        MenuActionRunnable pending = this.channelNumberRunnable;
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        long now = SystemClock.elapsedRealtime();
        ChannelNumberBuffer buffer = this.channelNumberBuffer;
        StringBuilder digits = buffer.digits;
        // A digit outside 0 to 9 throws after the pending commit was removed, so a bad call also
        // cancels the entry in progress.
        if (digit < 0 || digit > 9) {
            throw new IllegalArgumentException("digit");
        }
        long lastInput = buffer.lastInputTime;
        // The buffer restarts when there is no previous input, the clock went backwards, more than
        // 1.8 s passed, or five digits are already stored. Worked example: "12", then 3 two
        // seconds later, gives "3"; a sixth quick digit after "12345" gives just that digit.
        if (lastInput < 0L || now < lastInput || now - lastInput > 1800L || digits.length() >= 5) {
            digits.setLength(0);
        }
        // Adding 48 turns 0 to 9 into the characters '0' to '9'.
        StringBuilder entered = digits.append((char) (digit + 48));
        buffer.lastInputTime = now;
        String number = entered.toString();
        showMessage("Kanal no: " + number + "  \u2022  1,8 sn i\u00e7inde kanal a\u00e7\u0131lacak");
        TextView label = this.channelNumberLabel;
        if (label != null) {
            label.setText("Kanal " + number);
            this.channelNumberLabel.setVisibility(View.VISIBLE);
        }
        // Each digit posts a new commit 1.8 s ahead, so the channel opens 1.8 s after the last key
        // press.
        handler.postDelayed(this.channelNumberRunnable = new MenuActionRunnable(this, 6), 1800L);
    }

    public final EditText createInput(int inputType, String hint) {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setHint(hint);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        // The input type sets keyboard and masking (plain, address or password text, numeric
        // password).
        input.setInputType(inputType);
        return input;
    }
}
