package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import app.ui.BitmapCache;
import app.ui.ProfileEntry;
import app.ui.TaskRunnable;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

/**
 * One class for four roles, chosen by the constructor:
 * - profile manager, (Context, 5): the playlist profiles in the "playlist_profiles" preferences.
 *   Profile 0, the main list, always exists; "active" holds the selected id (MainActivity writes
 *   it), "ids" the additional ids in creation order and "name_" + id their names.
 * - encrypted source store, (Context, prefsName, keyAlias): one playlist source (or the EPG
 *   address) in its own preferences, encrypted with AES/GCM under a key that never leaves the
 *   Android keystore; only the loader "type" is stored in plain text.
 * - EPG guide, (programmes, nameIndex, 3): what PlaylistUtils.parseXmltvGuide builds.
 * - image loader, (4): logos and posters, downloaded on a small pool into a memory cache.
 * The int arguments carry no data; they only pick the constructor.
 */
public final class Playlist {
    // Manager and store: their SharedPreferences. Guide: the normalised display name -> tvg-id
    // HashMap. Loader: the BitmapCache.
    public final Object store;
    // Guide: tvg-id -> List<Programme>.
    public final Object epgProgrammes;
    // Loader: the ThreadPoolExecutor that runs the downloads (shut down by MainActivity.onDestroy).
    public final Object executor;
    // Manager: builds the stores of its profiles.
    private final Context context;
    // Store: the keystore alias of its key.
    private final String keyAlias;

    public Playlist(Context context, int role) {
        this.context = context;
        this.store = context.getSharedPreferences("playlist_profiles", Context.MODE_PRIVATE);
        this.epgProgrammes = null;
        this.executor = null;
        this.keyAlias = null;
    }

    public Playlist(Context context, String prefsName, String keyAlias) {
        this.context = null;
        this.store = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.epgProgrammes = null;
        this.executor = null;
        this.keyAlias = keyAlias;
    }

    public Playlist(HashMap programmes, HashMap nameIndex, int role) {
        this.context = null;
        this.store = nameIndex;
        this.epgProgrammes = programmes;
        this.executor = null;
        this.keyAlias = null;
    }

    public Playlist(int role) {
        this.context = null;
        // An eighth of the heap, in the kilobyte units BitmapCache counts in.
        this.store = new BitmapCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024L / 8L));
        // Three threads are enough for a screen of tiles; idle threads end after 15 s.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
        this.epgProgrammes = null;
        this.keyAlias = null;
    }

    /**
     * Store: the decrypted source, "" when nothing is stored. Throws when the stored value cannot
     * be decrypted (key missing or changed, data damaged); callers tell the user to add the source
     * again.
     */
    public final String readSource() throws Exception {
        SharedPreferences prefs = (SharedPreferences) this.store;
        String iv = prefs.getString("iv", null);
        String data = prefs.getString("data", null);
        if (iv == null || data == null) {
            return "";
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey(this.keyAlias, null);
        if (key == null) {
            throw new KeyStoreException("\u015eifreleme anahtar\u0131 bulunamad\u0131");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)));
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /**
     * Store: encrypts value and stores it with its loader type ("url", "file", "xtream", "epg").
     * The key is created on first use. The cipher picks a fresh IV each time, which is stored next
     * to the ciphertext. Failures come out as IllegalStateException.
     */
    public final void saveUrl(String value, String type) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Key key = keyStore.getKey(this.keyAlias, null);
            if (key == null) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(this.keyAlias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .build());
                key = generator.generateKey();
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            ((SharedPreferences) this.store).edit()
                    .putString("iv", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
                    .putString("data", Base64.encodeToString(sealed, Base64.NO_WRAP))
                    .putString("type", type)
                    .apply();
        } catch (Exception e) {
            throw new IllegalStateException("G\u00fcvenli kay\u0131t yaz\u0131lamad\u0131", e);
        }
    }

    // Manager: the active profile id.
    public final int activeProfileId() {
        return ((SharedPreferences) this.store).getInt("active", 0);
    }

    // Manager: every profile in order, the main list first.
    public final ArrayList listProfiles() {
        SharedPreferences prefs = (SharedPreferences) this.store;
        ArrayList profiles = new ArrayList<>();
        profiles.add(new ProfileEntry(0, "Ana liste"));
        for (String id : prefs.getString("ids", "").split(",")) {
            if (!id.isEmpty()) {
                profiles.add(new ProfileEntry(Integer.parseInt(id), prefs.getString("name_" + id, "Profil " + id)));
            }
        }
        return profiles;
    }

    /**
     * Manager: the source store of a profile, each with its own preferences and key. A new object
     * every call; MainActivity keeps the active one and compares by identity.
     */
    public final Playlist profileStore(int id) {
        return id == 0
                ? new Playlist(this.context, "private_playlist", "dordano_playlist_key_v1")
                : new Playlist(this.context, "private_playlist_p" + id, "dordano_playlist_key_v1_p" + id);
    }

    /**
     * Manager: adds a named profile after the others and returns its id. Ids are never reused, so
     * a new profile cannot meet a deleted one's stored source or key.
     */
    public final int createProfile(String name) {
        String trimmed = name == null ? "" : name.trim();
        if (trimmed.isEmpty()) {
            throw new IllegalArgumentException("Profil ad\u0131 bo\u015f olamaz");
        }
        // Eight profiles in all, the main list included.
        ArrayList profiles = listProfiles();
        if (profiles.size() >= 8) {
            throw new IllegalStateException("En fazla 8 profil");
        }
        SharedPreferences prefs = (SharedPreferences) this.store;
        int id = prefs.getInt("next_id", 1);
        ArrayList ids = new ArrayList<>();
        for (int index = 1; index < profiles.size(); index++) {
            ids.add(String.valueOf(((ProfileEntry) profiles.get(index)).id));
        }
        ids.add(String.valueOf(id));
        prefs.edit().putString("name_" + id, trimmed).putString("ids", TextUtils.join(",", ids))
                .putInt("next_id", id + 1).apply();
        return id;
    }

    /**
     * Manager: removes an additional profile together with its stored source and key. Switching
     * away from a deleted active profile is the caller's job.
     */
    public final void deleteProfile(int id) {
        SharedPreferences prefs = (SharedPreferences) this.store;
        ArrayList ids = new ArrayList<>();
        for (String entry : prefs.getString("ids", "").split(",")) {
            if (!entry.isEmpty() && !entry.equals(String.valueOf(id))) {
                ids.add(entry);
            }
        }
        prefs.edit().putString("ids", TextUtils.join(",", ids)).remove("name_" + id).apply();
        ((SharedPreferences) profileStore(id).store).edit().clear().apply();
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry("dordano_playlist_key_v1_p" + id);
        } catch (Exception e) {
            // The ciphertext is already gone; a key left behind unlocks nothing.
        }
    }

    /**
     * Loader: shows the picture at url in view, downsampled to maxEdge. The view is tagged with
     * the key first; the download (TaskRunnable phase 0) shows its bitmap only while the tag still
     * matches, so a recycled row never gets another item's picture. Anything but an http(s)
     * address only clears the view.
     */
    public final void load(ImageView view, String url, int maxEdge) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            view.setTag(null);
            view.setImageDrawable(null);
            return;
        }
        String key = maxEdge + "|" + url;
        view.setTag(key);
        Bitmap cached = (Bitmap) ((BitmapCache) this.store).get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(null);
        ((ThreadPoolExecutor) this.executor).execute(new TaskRunnable(this, url, maxEdge, key, view));
    }
}
