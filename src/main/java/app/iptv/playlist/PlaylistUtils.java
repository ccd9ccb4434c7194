/*
 * Loads IPTV channel lists and guide data and supplies the URL, validation and media helpers those
 * loads need. M3U text comes from a content URI or HTTP via readStreamWithLimit. The Xtream path
 * starts from the account JSON made by buildXtreamLoginJson and confirms the login with
 * buildPlayerApiUrl and fetchJsonResponse; loadXtreamCategoryStreams then appends live, movie and
 * series items to one list, and series items carry a scheme URL that loadSeriesEpisodes later
 * expands. XMLTV guides are fetched with gzip detection and parsed by SAX into a Playlist. The
 * other static methods are independent helpers for audio config skipping, HEIC sniffing, packet
 * clock reading, bitmap rotation, spans, TTML styles and font resource XML, and they share no
 * state except the static audioManager cache behind the synchronized getAudioManager.
 */
package app.iptv.playlist;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.AudioDescriptor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Base64;
import android.util.Xml;

import app.ui.Channel;
import app.ui.DtdGuardInputStream;
import app.ui.Episode;
import app.ui.LimitedInputStream;
import app.ui.M3uParser;
import app.ui.SubtitleDecoder;
import app.ui.XmltvHandler;

import audioformat.DescriptorKeyFunction;
import audiosystem.MainThreadAudioTask;
import com.google.common.base.Preconditions;
import androidx.core.graphics.TypefaceCompatUtil;
import com.google.common.base.Strings;
import com.google.common.math.IntMath;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.common.util.ParsableBitArray;
import app.ui.IndexedComparator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.Collection;
import androidx.media3.datasource.DataSource;
import datasource.DataSpec;
import androidx.media3.common.C;
import androidx.media3.common.ParserException;
import androidx.media3.common.Metadata;
import exif.ExifReader;
import exif.ExifAttribute;
import extractor.ExtractorInput;
import fontprovider.FontCandidate;
import fontprovider.FontProviderEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import fontres.ProviderFontFamily;
import com.google.common.util.concurrent.AbstractFuture;
import futures.FutureListener;
import futures.FutureWaiter;
import androidx.media3.extractor.metadata.MetadataDecoder;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import manifest.BaseUrl;
import manifest.RequestRange;
import manifest.Representation;
import androidx.media3.common.util.BackgroundExecutor;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.UriUtil;
import mediautil.BlockingResult;
import mediautil.ByteReader;
import androidx.media3.common.util.Util;
import kotlin.reflect.KClass;
import res.FontStyleables;
import subtitle.TtmlStyle;
import support.ExecutorUtils;
import app.data.Playlist;

import com.dordano.iptv.MainActivity;
import com.dordano.iptv.standalone.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Abstract base that pairs static helpers for M3U, Xtream and XMLTV loading, media parsing and
 * font resources with abstract hooks that subclasses supply for futures, typeface creation and
 * metadata decoding.
 */
public abstract class PlaylistUtils implements MetadataDecoder {

    /**
     * Process-wide cache shared by every caller of getAudioManager. The off-main-thread path reads
     * this field straight after result.block(), so it returns whatever MainThreadAudioTask left
     * here. The getClass() call there throws NullPointerException if that value is null.
     */
    public static AudioManager audioManager;

    public PlaylistUtils() {
        new ConcurrentHashMap<>();
    }

    public PlaylistUtils(int variant) {}

    public static String getStringKey(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
    }

    public static String normalizeServerUrl(String server) {
        if (server == null) {
            throw new IllegalArgumentException("Sunucu adresi gerekli");
        } else {
            String trimmed = server.trim().replaceAll("/+$", "");
            try {
                URI uri = new URI(trimmed);
                String scheme = uri.getScheme();
                if (scheme != null && (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http")) && uri.getHost() != null && !uri.getHost().isEmpty() && uri.getRawUserInfo() == null && uri.getRawQuery() == null && uri.getRawFragment() == null) {
                    return trimmed;
                }
                throw new IllegalArgumentException("HTTP/HTTPS sunucu adresi girin (kullanıcı bilgileri ayrı)");
            } catch (URISyntaxException e) {
                // A syntax error and a wrong scheme both surface as IllegalArgumentException, so
                // callers need only one catch for any bad address.
                throw new IllegalArgumentException("Geçerli sunucu adresi girin");
            }
        }
    }

    /**
     * Assembles the player API request from checked parts: the server goes through
     * normalizeServerUrl, the username is trimmed and length-checked, and the password is checked
     * but not trimmed; both credentials are percent-encoded. With action and extra both null this
     * is the bare account URL that loadXtreamPlaylist uses to read user_info. With action
     * get_series_info, extra series_id and value 42, the URL ends in
     * "&action=get_series_info&series_id=42".
     */
    public static String buildPlayerApiUrl(String server, String user, String password, String action, String extra, String extraValue) {
        StringBuilder builder = new StringBuilder(normalizeServerUrl(server));
        builder.append("/player_api.php?username=");
        builder.append(urlEncode(validateUsername(user)));
        builder.append("&password=");
        validatePassword(password);
        builder.append(urlEncode(password));
        // Only the listed actions are allowed, so no caller text reaches the query unescaped. A
        // null or empty action leaves the parameter out.
        if (action != null && !action.isEmpty()) {
            switch (action) {
                case "get_vod_categories":
                case "get_vod_streams":
                case "get_live_categories":
                case "get_live_streams":
                case "get_series_categories":
                case "get_series":
                case "get_series_info":
                    builder.append("&action=").append(action);
                    break;
                default:
                    throw new IllegalArgumentException("Tanımlanmamış API işlemi");
            }
        }
        // The only extra parameter accepted is series_id, and only together with get_series_info.
        // Any other name throws, and so does series_id with a null action. Its value must be 1 to
        // 14 digits.
        if (extra != null) {
            if (!"series_id".equals(extra) || !"get_series_info".equals(action)) {
                throw new IllegalArgumentException("Geçersiz API parametresi");
            } else {
                builder.append("&series_id=");
                validateContentId(extraValue);
                builder.append(urlEncode(extraValue));
            }
        }
        return builder.toString();
    }

    /**
     * Returns the system AudioManager. If the calling thread has a looper that is not the main
     * one, the lookup goes to MainThreadAudioTask on BackgroundExecutor while this thread waits on
     * BlockingResult. Otherwise, on the main thread or on a thread with no looper, it asks the
     * application context directly. Because the method is synchronized, only one caller runs
     * either path at a time.
     */
    public static synchronized AudioManager getAudioManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            audioManager = null;
        }
        AudioManager cached = audioManager;
        if (cached != null) {
            return cached;
        }
        Looper looper = Looper.myLooper();
        if (looper != null && looper != Looper.getMainLooper()) {
            BlockingResult result = new BlockingResult();
            BackgroundExecutor.get().execute(new MainThreadAudioTask(applicationContext, result, 1));
            result.block();
            AudioManager loaded = audioManager;
            // getClass() serves as a null check: it throws NullPointerException if the background
            // task left no manager in the field.
            loaded.getClass();
            return loaded;
        }
        AudioManager systemService = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager = systemService;
        systemService.getClass();
        return systemService;
    }

    /**
     * Picks the candidate nearest to regular upright. The score is twice the distance from weight
     * 400 plus 1 for italic, and the lowest score wins. Weight 500 upright scores 200 and weight
     * 400 italic scores 1, so any weight mismatch costs more than italic. Ties keep the earlier
     * candidate because only a strictly lower score replaces it, and an empty array returns null.
     */
    public static FontCandidate selectClosestFontCandidate(FontCandidate[] candidates) {
        FontCandidate best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontCandidate candidate : candidates) {
            int score = (Math.abs(candidate.weight - 400) * 2) + (candidate.italic ? 1 : 0);
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Reads an M3U list from a content URI (sourceType "file") or over HTTP/HTTPS, capped by
     * readStreamWithLimit, and returns its channels in file order. If any line is an HLS tag, the
     * whole body is treated as one stream instead. For a "url" source that URL becomes a single
     * live channel; a file source throws because it has no URL to play.
     */
    public static ArrayList<Channel> loadM3uPlaylist(Context context, String sourceType, String location) throws IOException {
        LimitedInputStream.checkInterrupted();
        byte[] data;
        int bomLength;
        if ("file".equals(sourceType)) {
            // openInputStream can return null, which is turned into an IOException;
            // try-with-resources closes the stream on every path.
            try (InputStream fileStream = context.getContentResolver().openInputStream(Uri.parse(location))) {
                if (fileStream == null) {
                    throw new IOException("Dosya açılamıyor");
                }
                data = readStreamWithLimit(fileStream);
            }
        } else {
            URL url = new URL(location);
            // Other schemes such as file: or ftp: are refused before any connection is opened.
            if (!"https".equalsIgnoreCase(url.getProtocol()) && !"http".equalsIgnoreCase(url.getProtocol())) {
                throw new IOException("Yalnızca HTTP/HTTPS M3U adresleri desteklenir");
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(12000);
            connection.setReadTimeout(25000);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", "DORDANO-IPTV/0.9 Android");
            try {
                // Only 2xx bodies are read. Any other status throws with the code in the message,
                // and the finally block disconnects in every case.
                int responseCode = connection.getResponseCode();
                if (responseCode >= 200 && responseCode < 300) {
                    try (InputStream inputStream = connection.getInputStream()) {
                        data = readStreamWithLimit(inputStream);
                    }
                } else {
                    throw new IOException("HTTP hata kodu: " + responseCode);
                }
            } finally {
                connection.disconnect();
            }
        }
        // Skip a UTF-8 byte order mark
        bomLength = 0;
        if (data.length >= 3
                && (data[0] & 0xFF) == 0xEF
                && (data[1] & 0xFF) == 0xBB
                && (data[2] & 0xFF) == 0xBF) {
            bomLength = 3;
        }
        // Decoding starts after the mark, so a list saved with a BOM still has its first tag at
        // the very start of the first line.
        String content = new String(data, bomLength, data.length - bomLength, StandardCharsets.UTF_8);
        // Only a "url" source has a playable address for the HLS case; any other sourceType leaves
        // this null.
        String streamUrl = "url".equals(sourceType) ? location : null;
        // This scan covers every line before channel parsing starts. One #EXT-X- tag anywhere,
        // even after #EXTINF entries, switches the whole result to the single-stream form.
        for (String line : content.split("\r?\n")) {
            if (line.trim().startsWith("#EXT-X-")) {
                if (streamUrl == null || streamUrl.isEmpty()) {
                    throw new IOException("Bu dosya kanal listesi değil, HLS yayın dosyası. Yayının HTTP/HTTPS bağlantısını ekleyin.");
                }
                ArrayList<Channel> single = new ArrayList<>();
                single.add(new Channel("Canlı yayın", streamUrl, "Canlı", "", "", 1, "application/x-mpegURL"));
                return single;
            }
        }
        StringReader stringReader = new StringReader(content);
        ArrayList<Channel> channels = new ArrayList<>();
        String name = "";
        String tvgId = "";
        String logo = "";
        String group = "";
        BufferedReader bufferedReader = new BufferedReader(stringReader);
        String line;
        // name, tvgId, logo and group hold the metadata from the last #EXTINF or #EXTGRP line.
        // hasInfo records whether an #EXTINF came before the next URL.
        boolean hasInfo = false;

        while ((line = bufferedReader.readLine()) != null) {
            LimitedInputStream.checkInterrupted();
            String trimmed = line.trim();
            if (!trimmed.isEmpty()) {
                if (trimmed.startsWith("#EXTINF:")) {
                    // Drops the 8-character "#EXTINF:" prefix. What remains is the duration, the
                    // attributes and, after the first unquoted comma, the title.
                    String attributes = trimmed.substring(8);
                    // Find the first comma outside of quoted attribute values
                    int commaIndex = 0;
                    char quote = 0;
                    boolean inQuotes = false;
                    // Scans with a small state machine. A double or single quote opens a quoted
                    // run that only the same quote character closes, and commas inside it are
                    // ignored. For -1 tvg-name="A, B" group-title="News",Channel One, the comma
                    // after "News" is found and the title is "Channel One". Reaching the end
                    // without a comma sets commaIndex to -1.
                    while (true) {
                        if (commaIndex < attributes.length()) {
                            char current = attributes.charAt(commaIndex);
                            if (!inQuotes) {
                                if (current != '\"' && current != '\'') {
                                    if (current == ',') {
                                        break;
                                    }
                                } else {
                                    inQuotes = true;
                                    quote = current;
                                }
                            } else if (current == quote) {
                                inQuotes = false;
                            }
                            commaIndex++;
                        } else {
                            commaIndex = -1;
                            break;
                        }
                    }
                    // With no comma the title is empty and the whole remainder stays as
                    // attributes.
                    String title = commaIndex >= 0 ? attributes.substring(commaIndex + 1).trim() : "";
                    if (commaIndex >= 0) {
                        attributes = attributes.substring(0, commaIndex);
                    }
                    group = M3uParser.getAttribute(attributes, "group-title");
                    logo = M3uParser.getAttribute(attributes, "tvg-logo");
                    tvgId = M3uParser.getAttribute(attributes, "tvg-id");
                    // The text after the comma wins; tvg-name is only the fallback when that text
                    // is empty.
                    name = title.isEmpty() ? M3uParser.getAttribute(attributes, "tvg-name") : title;
                    hasInfo = true;
                } else if (trimmed.startsWith("#EXTGRP:")) {
                    // #EXTGRP overrides the group-title of an earlier #EXTINF for the same entry,
                    // but a later #EXTINF overwrites it again.
                    group = trimmed.substring(8).trim();
                } else if (!trimmed.startsWith("#")) {
                    // Any non-comment line ends the current entry. Only http, https and rtsp
                    // lines, in any case, become channels; other lines are dropped, but the
                    // metadata is still cleared below.
                    String lowerLine = trimmed.toLowerCase(Locale.ROOT);
                    if (lowerLine.startsWith("https://") || lowerLine.startsWith("http://") || lowerLine.startsWith("rtsp://")) {
                        if (!hasInfo) {
                            // A bare URL with no #EXTINF gets a numbered default name from its
                            // position, so the third channel in the list gets number 3.
                            name = "Kanal " + (channels.size() + 1);
                        }
                        channels.add(new Channel(0, name, trimmed, group, logo, tvgId));
                        // The check runs after adding, so the 50,001st channel makes the whole
                        // load throw rather than return a partial list.
                        if (channels.size() > 50000) {
                            throw new IOException("Çok fazla kanal (üst sınır 50.000)");
                        }
                    }
                    // Resetting here keeps one entry's name, group, logo and id from carrying over
                    // to the next URL.
                    name = "";
                    group = "";
                    logo = "";
                    tvgId = "";
                    hasInfo = false;
                }
            }
        }
        return channels;
    }

    /**
     * Collects channel masks from short audio descriptors on API 31 and up; an older API or a null
     * list gives an empty list. Only descriptors with standard value 1 and exactly 3 bytes are
     * read, and other lengths are logged and skipped. The low 3 bits of the first byte hold the
     * channel count minus one and bits 3 to 6 hold the format code. Example: first byte 0x0D gives
     * count 5+1=6 and code 1, so the mask for 6 channels is added.
     */
    public static ImmutableList getAllLpcmChannelMasks(List descriptors) {
        if (Build.VERSION.SDK_INT >= 31 && descriptors != null) {
            // The TreeSet orders masks by DescriptorKeyFunction's key, highest first. It drops any
            // mask whose key equals one already present, so a repeated channel count yields one
            // entry.
            TreeSet channelMasks = new TreeSet<>(Comparator.comparing(new DescriptorKeyFunction()).reversed());
            for (AudioDescriptor descriptor : (List<AudioDescriptor>) descriptors) {
                if (descriptor.getStandard() == 1) {
                    byte[] bytes = descriptor.getDescriptor();
                    if (bytes.length != 3) {
                        Log.w("AudioDescriptorUtil", "Invalid SAD length: " + bytes.length);
                        continue;
                    }
                    byte firstByte = bytes[0];
                    int channelCount = (firstByte & 7) + 1;
                    // Short audio descriptor format code 1 is LPCM
                    if ((firstByte >> 3 & 0xf) == 1) {
                        channelMasks.add(Util.getAudioTrackChannelConfig(channelCount));
                    }
                }
            }
            return ImmutableList.copyOf(channelMasks);
        }
        return ImmutableList.of();
    }

    /**
     * Returns a finished future's value without blocking, and throws IllegalStateException up
     * front if isDone() is false. An interrupt during get() is remembered and get() is retried.
     * The interrupt flag is restored before returning or rethrowing, so the caller still sees it.
     * Failures from get(), such as ExecutionException, pass through unchanged.
     */
    public static Object getDone(Future future) throws ExecutionException {
        boolean done = future.isDone();
        boolean interrupted = false;
        if (!done) {
            throw new IllegalStateException(Strings.lenientFormat("Future was expected to be done: %s", future));
        }
        while (true) {
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException e) {
                interrupted = true;
                continue;
            } catch (Throwable e) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw e;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return result;
        }
    }

    /**
     * Types 7 and 8 match on every SDK, 26 and 27 only from SDK 31, and 30 only from SDK 33; any
     * other value returns false.
     */
    public static boolean isBluetoothDeviceType(int type) {
        if (type != 8 && type != 7) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 31 && (type == 26 || type == 27)) {
                return true;
            }
            return sdkInt >= 33 && type == 30;
        }
        return true;
    }

    /**
     * Logs into an Xtream account described by the JSON from buildXtreamLoginJson, checking each
     * field again, and returns live, movie and series items in that order in one list. The account
     * fields go into a SubtitleDecoder: primary holds the server, secondary the username, state
     * the password and helper the live format. The live format is "ts" unless the JSON says
     * "m3u8".
     */
    public static ArrayList<Channel> loadXtreamPlaylist(String accountJson) throws IOException, JSONException {
        SubtitleDecoder account = new SubtitleDecoder();
        JSONObject jsonObject = new JSONObject(accountJson);
        account.primary = normalizeServerUrl(jsonObject.getString("server"));
        account.secondary = validateUsername(jsonObject.getString("user"));
        String password = jsonObject.getString("password");
        validatePassword(password);
        account.state = password;
        account.helper = "m3u8".equals(jsonObject.optString("live_format")) ? "m3u8" : "ts";
        String playerApiUrl = buildPlayerApiUrl((String) account.primary, (String) account.secondary, (String) account.state, null, null, null);
        // This first call, with no action, is the login check; its user_info block decides whether
        // the lists are fetched at all.
        String response = fetchJsonResponse(playerApiUrl);
        JSONObject userInfo = new JSONObject(response).optJSONObject("user_info");
        // auth counts when it is the number 1 or the boolean true. A missing user_info or any
        // other auth value is treated as a failed login.
        if (userInfo != null && (userInfo.optInt("auth", 0) == 1 || userInfo.optBoolean("auth", false))) {
            // A missing status defaults to Active, and an empty status is accepted too; any other
            // value, such as Expired, throws.
            String status = userInfo.optString("status", "Active");
            if (status.isEmpty() || "active".equalsIgnoreCase(status)) {
                ArrayList<Channel> channels = new ArrayList<>();
                // All three loads append to the same list, so the 45,000 cap in
                // loadXtreamCategoryStreams counts across them. A type whose fetch fails adds
                // nothing, and only an empty total result throws.
                loadXtreamCategoryStreams(channels, account, "get_live_categories", "get_live_streams", 1);
                loadXtreamCategoryStreams(channels, account, "get_vod_categories", "get_vod_streams", 2);
                loadXtreamCategoryStreams(channels, account, "get_series_categories", "get_series", 3);
                if (!channels.isEmpty()) {
                    return channels;
                }
                throw new IOException("Hesap doğrulandı ancak yayın bulunamadı");
            } else {
                throw new IOException("Xtream hesabı etkin değil");
            }
        } else {
            throw new IOException("Xtream hesabı doğrulanamadı");
        }
    }

    /**
     * GETs a JSON body and returns it as UTF-8 text. It throws on a non-2xx status or when the
     * body passes 16,777,216 bytes. The scheme is not checked here; every caller in this class
     * builds the address with buildPlayerApiUrl, whose server part is limited to http or https.
     */
    public static String fetchJsonResponse(String address) throws IOException {
        LimitedInputStream.checkInterrupted();
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(12000);
        connection.setReadTimeout(20000);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("User-Agent", "DORDANO-IPTV/0.9 Android");
        connection.setRequestProperty("Accept", "application/json");
        try {
            int responseCode = connection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                try (InputStream inputStream = connection.getInputStream();
                     ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        LimitedInputStream.checkInterrupted();
                        if (read != 0) {
                            // The size test runs before each write, so a body of exactly 16 MB is
                            // accepted and one more byte throws.
                            if (output.size() + read > 16777216) {
                                throw new IOException("API yanıtı 16 MB sınırını aşıyor");
                            }
                            output.write(buffer, 0, read);
                        }
                    }
                    return output.toString(StandardCharsets.UTF_8.name());
                }
            } else {
                throw new IOException("Sunucu HTTP yanıtı: " + responseCode);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Finds the next or previous playable channel for zapping. Candidates are the type 1 entries
     * with a non-empty URL, limited to the given group unless it is blank. The current entry is
     * found by URL and the step wraps around the ends. A direction of 0, an empty list or a group
     * with no candidates returns null.
     */
    public static Channel findAdjacentChannel(ArrayList list, String currentUrl, String group, int direction) {
        if (!list.isEmpty() && direction != 0) {
            String groupName = group == null ? "" : group.trim();
            ArrayList candidates = new ArrayList<>();
            int size = list.size();
            int index = 0;
            while (index < size) {
                Object item = list.get(index);
                index++;
                Channel channel = (Channel) item;
                if (channel != null && channel.type == 1) {
                    String url = channel.url;
                    if (url != null && !url.isEmpty() && (groupName.isEmpty() || groupName.equals(channel.group))) {
                        candidates.add(channel);
                    }
                }
            }
            if (!candidates.isEmpty()) {
                int currentIndex = -1;
                for (int position = 0; position < candidates.size(); position++) {
                    if (((Channel) candidates.get(position)).url.equals(currentUrl)) {
                        currentIndex = position;
                        break;
                    }
                }
                int step = direction >= 0 ? 1 : -1;
                // If the current URL is not among the candidates (null, another group, or not a
                // type 1 entry), stepping back starts at the last candidate and stepping forward
                // at the first.
                if (currentIndex < 0) {
                    if (step < 0) {
                        return (Channel) candidates.get(candidates.size() - 1);
                    }
                    return (Channel) candidates.get(0);
                }
                // Adding the size keeps the index non-negative before the modulo. With 4
                // candidates, stepping back from 0 gives (4 + -1) % 4 = 3, and stepping forward
                // from 3 gives (4 + 4) % 4 = 0.
                return (Channel) candidates.get((candidates.size() + (currentIndex + step)) % candidates.size());
            }
        }
        return null;
    }

    /**
     * URLEncoder produces form encoding, where a space becomes "+"; swapping that for "%20" suits
     * path segments too. A literal plus in the input is already encoded as "%2B", so the replace
     * only touches spaces.
     */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            throw new IllegalStateException("UTF-8 desteklenmiyor", e);
        }
    }

    /**
     * Builds a direct Xtream stream URL of the form server/kind/user/password/id.ext. Type 1 is
     * live, 2 is movie, and any other non-zero type is series; 0 throws. Live streams use m3u8
     * only when asked (in any case) and ts otherwise. Other types keep a lower-cased extension
     * from the allowed set and fall back to mp4: type 2 with "MKV" and id 123 ends in
     * "/movie/u/p/123.mkv", while "flv" gives "123.mp4".
     */
    public static String buildStreamUrl(final int type, final String server, final String user, final String password, final String id, final String extension) {
        if (type == 0) {
            throw new IllegalArgumentException("İçerik türü gerekli");
        }
        final String kind = (type == 1) ? "live" : ((type == 2) ? "movie" : "series");
        String format;
        if (type == 1) {
            format = "m3u8".equalsIgnoreCase(extension) ? "m3u8" : "ts";
        } else {
            final String lowerExtension = (extension == null) ? "" : extension.toLowerCase(Locale.ROOT);
            format = (lowerExtension.matches("(?:mp4|mkv|avi|mov|ts|m3u8|webm)") ? lowerExtension : "mp4");
        }
        String normalizedServer = normalizeServerUrl(server);
        String encodedUser = urlEncode(validateUsername(user));
        validatePassword(password);
        String encodedPassword = urlEncode(password);
        // The id is checked to be digits rather than encoded, so it can go into the path
        // unchanged.
        validateContentId(id);
        return normalizedServer + "/" + kind + "/" + encodedUser + "/" + encodedPassword + "/" + id + "." + format;
    }

    /**
     * Accepts 1 to 14 ASCII digits only. "0" and "00123" pass, while null, "", "-1" and a 15-digit
     * value throw.
     */
    public static void validateContentId(String id) {
        if (id != null && id.matches("[0-9]{1,14}")) {
            return;
        }
        throw new IllegalArgumentException("İçerik kimliği geçersiz");
    }

    /**
     * Parses an XMLTV document with SAX into the channel and programme maps that XmltvHandler
     * fills, passing now to the handler, and wraps the maps in a Playlist. The caller owns and
     * closes guardedInputStream.
     */
    public static Playlist parseXmltvGuide(LimitedInputStream guardedInputStream, long now) throws IOException, ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(false);
        // Each feature is set in its own try, so a parser that rejects one still gets the others.
        // DOCTYPEs are refused where supported, external entities and external DTD loading are
        // turned off, and DtdGuardInputStream is wrapped around the input below.
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (Exception ignored) {
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception ignored) {
        }
        try {
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (Exception ignored) {
        }

        HashMap programmes = new HashMap<>();
        HashMap channels = new HashMap<>();
        XmltvHandler xmltvHandler = new XmltvHandler(channels, now, programmes);

        factory.newSAXParser().parse(new DtdGuardInputStream(new BufferedInputStream(guardedInputStream)), xmltvHandler);

        return new Playlist(programmes, channels, 3);
    }

    /**
     * Returns the username trimmed, and throws if it is null or blank. The 256-character limit is
     * checked on the untrimmed value, so surrounding spaces count toward it.
     */
    public static String validateUsername(String username) {
        if (username != null && !username.trim().isEmpty()) {
            if (username.length() > 256) {
                throw new IllegalArgumentException("Kullanıcı adı çok uzun");
            }
            return username.trim();
        }
        throw new IllegalArgumentException("Kullanıcı adı gerekli");
    }

    /**
     * Fetches one content type's categories and streams and appends a Channel for each stream with
     * a valid numeric id. Category names are optional: if that fetch or parse fails, or returns
     * more than 20,000 entries, the map stays empty and every stream goes under the default
     * category. If fetching or parsing the streams fails, including the 20,000-item limit, the
     * method returns without adding anything. Both catch blocks call checkInterrupted first.
     */
    public static void loadXtreamCategoryStreams(ArrayList<Channel> channels, SubtitleDecoder account, String categoriesAction, String streamsAction, int type) throws IOException {
        HashMap categoryNames = new HashMap();
        try {
            String response = fetchJsonResponse(buildPlayerApiUrl((String) account.primary, (String) account.secondary, (String) account.state, categoriesAction, null, null));
            JSONArray categories = new JSONArray(response);
            if (categories.length() > 20000) {
                throw new IOException("Liste öğe sınırını aşıyor");
            }
            for (int index = 0; index < categories.length(); index++) {
                JSONObject category = categories.optJSONObject(index);
                if (category != null) {
                    // Entries missing category_id are stored under the empty string, and a later
                    // duplicate id replaces the earlier name.
                    categoryNames.put(category.optString("category_id", ""), category.optString("category_name", "Diğer"));
                }
            }
        } catch (Exception e) {
            LimitedInputStream.checkInterrupted();
        }
        JSONArray streams;
        try {
            String response = fetchJsonResponse(buildPlayerApiUrl((String) account.primary, (String) account.secondary, (String) account.state, streamsAction, null, null));
            streams = new JSONArray(response);
            if (streams.length() > 20000) {
                throw new IOException("Liste öğe sınırını aşıyor");
            }
        } catch (Exception e) {
            LimitedInputStream.checkInterrupted();
            return;
        }
        for (int index = 0; index < streams.length(); index++) {
            LimitedInputStream.checkInterrupted();
            JSONObject stream = streams.optJSONObject(index);
            if (stream != null) {
                // Series entries are keyed by series_id and the others by stream_id. An id that is
                // not 1 to 14 digits makes the entry be skipped silently.
                String streamId = stream.optString(type == 3 ? "series_id" : "stream_id", "");
                if (streamId.matches("[0-9]{1,14}")) {
                    String name = stream.optString("name", "İsimsiz");
                    String categoryName = (String) categoryNames.get(stream.optString("category_id", ""));
                    // A stream whose category is unknown, missing or blank is filed under the
                    // default name.
                    String category = (categoryName == null || categoryName.trim().isEmpty()) ? "Diğer" : categoryName;
                    String kind = type == 1 ? "TV" : type == 2 ? "Film" : "Dizi";
                    String icon = stream.optString(type == 3 ? "cover" : "stream_icon", "");
                    String epgChannelId = type == 1 ? stream.optString("epg_channel_id", "") : "";
                    // Series get a scheme URL carrying only the id, which loadSeriesEpisodes later
                    // turns into episode URLs. Live streams use the account's live format, and
                    // movies use the stream's container_extension, which defaults to mp4.
                    String streamUrl = type == 3 ? "dordano-series://".concat(streamId) : buildStreamUrl(type, (String) account.primary, (String) account.secondary, (String) account.state, streamId, type == 1 ? (String) account.helper : stream.optString("container_extension", "mp4"));
                    // The group text joins the content kind and the category with a bullet, so a
                    // live item in category Sports reads "TV • Sports".
                    channels.add(new Channel(type, name, streamUrl, kind + " • " + category, icon, epgChannelId));
                    // The cap counts the whole shared list, so the 45,001st item across all three
                    // calls throws.
                    if (channels.size() > 45000) {
                        throw new IOException("Toplam liste 45.000 öğe sınırını aşıyor");
                    }
                }
            }
        }
    }

    public static String formatDurationText(long duration) {
        return formatDuration(duration);
    }

    /**
     * Produces the account JSON that loadXtreamPlaylist and loadSeriesEpisodes read back. The
     * server is normalized, the user is trimmed, the password is stored as typed after the length
     * check, and live_format is either m3u8 or ts. Any validation failure throws before the JSON
     * is returned.
     */
    public static String buildXtreamLoginJson(String server, String username, String password, boolean isM3u8) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("server", normalizeServerUrl(server));
        jsonObject.put("user", validateUsername(username));
        validatePassword(password);
        jsonObject.put("password", password);
        jsonObject.put("live_format", isM3u8 ? "m3u8" : "ts");
        return jsonObject.toString();
    }

    /**
     * Passwords are never trimmed, so leading or trailing spaces are kept. An empty value and
     * anything over 512 characters throw.
     */
    public static void validatePassword(String password) {
        if (password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Şifre gerekli");
        }
        if (password.length() > 512) {
            throw new IllegalArgumentException("Şifre çok uzun");
        }
    }

    /**
     * Maps a seek bar value in 0..10000 to a position within duration, clamping out-of-range
     * progress first. Example: progress 2500 on a 60,000 ms item gives round(0.25 * 60000) =
     * 15000. A zero or negative duration gives 0.
     */
    public static long progressToPosition(int progress, long duration) {
        if (duration <= 0L) {
            return 0L;
        }
        return Math.min(duration, Math.max(0L, Math.round(Math.max(0, Math.min(10000, progress)) / 10000.0 * duration)));
    }

    /**
     * Inverse of progressToPosition: 15,000 ms of 60,000 ms gives 2500. Positions past the end
     * clamp to 10000 and negative ones to 0. A zero or negative duration returns 0 before any
     * division.
     */
    public static int positionToProgress(long position, long duration) {
        if (duration <= 0L) {
            return 0;
        }
        return (int) Math.max(0L, Math.min(10000L, Math.round((double) position / duration * 10000.0)));
    }

    /**
     * Reads a whole stream into memory in 8 KB chunks and throws once the total would exceed
     * 20,971,520 bytes; a body of exactly that size is returned. The stream is not closed here, so
     * the caller closes it.
     */
    public static byte[] readStreamWithLimit(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (true) {
            int read = stream.read(buffer);
            if (read < 0) {
                return output.toByteArray();
            }
            LimitedInputStream.checkInterrupted();
            if (read == 0) {
                continue;
            }
            if (output.size() + read > 20971520) {
                break;
            }
            output.write(buffer, 0, read);
        }
        throw new IOException("Liste 20 MB sınırını aşıyor");
    }

    /**
     * Advances past one speaker config without keeping anything. Layout 0 is 6 bits. Layouts 1 and 2
     * start with an escape-coded count plus one. Layout 3 reads only that count.
     */
    public static void skipSpeakerConfig3d(ParsableBitArray bitReader) {
        int speakerLayoutType = bitReader.readBits(2);
        int azimuthAngleBits = 6;
        if (speakerLayoutType == 0) {
            bitReader.skipBits(6);
            return;
        }
        int elevationAngleBits = 5;
        // If the count runs out of bits, -1 + 1 gives 0 speakers, so nothing further is skipped.
        int speakerCount = readVariableLengthValue(bitReader, 5, 8, 16) + 1;
        if (speakerLayoutType == 1) {
            bitReader.skipBits(speakerCount * 7);
            return;
        }
        if (speakerLayoutType == 2) {
            boolean angularPrecision = bitReader.readBit();
            // The flag picks either precision 1 with 7- and 8-bit fields or precision 5 with 5- and 6-bit
            // fields.
            int angularPrecisionDegrees = angularPrecision ? 1 : 5;
            if (angularPrecision) {
                elevationAngleBits = 7;
            }
            if (angularPrecision) {
                azimuthAngleBits = 8;
            }
            for (int index = 0; index < speakerCount; index++) {
                int azimuthAngle;
                // A set bit means a 7-bit field follows. It is skipped and the azimuth is taken as
                // 0, so the pair check below reads no bit for this speaker.
                if (bitReader.readBit()) {
                    bitReader.skipBits(7);
                    azimuthAngle = 0;
                } else {
                    // Short-circuit evaluation matters here. The elevation field is read only when
                    // the 2-bit value is 3, and an extra bit follows only when that elevation is
                    // non-zero.
                    if (bitReader.readBits(2) == 3 && bitReader.readBits(elevationAngleBits) * angularPrecisionDegrees != 0) {
                        bitReader.skipBit();
                    }
                    // With precision 5, a raw 6-bit value of 36 gives 180 degrees and skips the
                    // extra bit, while a raw 18 gives 90 and reads it.
                    azimuthAngle = bitReader.readBits(azimuthAngleBits) * angularPrecisionDegrees;
                    if (azimuthAngle != 0 && azimuthAngle != 180) {
                        bitReader.skipBit();
                    }
                    bitReader.skipBit();
                }
                // A set bit here makes the speaker count for two, so the loop reads one speaker fewer.
                if (azimuthAngle != 0 && azimuthAngle != 180 && bitReader.readBit()) {
                    index++;
                }
            }
        }
    }

    /**
     * Skips an SBR config: 3 and then 8 fixed bits, then two flags that each add an optional field
     * of 5 or 6 bits. In total it consumes between 13 and 24 bits.
     */
    public static void skipSbrConfig(ParsableBitArray bitReader) {
        bitReader.skipBits(3);
        bitReader.skipBits(8);
        boolean firstFlag = bitReader.readBit();
        boolean secondFlag = bitReader.readBit();
        if (firstFlag) {
            bitReader.skipBits(5);
        }
        if (secondFlag) {
            bitReader.skipBits(6);
        }
    }

    /**
     * Peeks box headers, without consuming input, to decide whether the data starts like a HEIC
     * file. Each header is 8 bytes of size and type, or 16 bytes when the size is 1 and a 64-bit
     * size follows. Without findMotionPhotoVideo the answer is true as soon as the first box
     * passes. With it, the walk goes on box by box until the motion-video box appears, and it
     * returns false at end of input or when a size is smaller than its own header.
     */
    public static boolean sniffHeic(ExtractorInput input, boolean findMotionPhotoVideo) {
        ByteReader reader = new ByteReader(16);
        boolean firstBox = true;
        while (true) {
            reader.reset(8);
            // peekFully with allowEndOfInput true returns false at a clean end, so the sniff ends
            // with false rather than an exception.
            if (!input.peekFully(reader.data, 0, 8, true)) {
                return false;
            }
            long boxSize = reader.readUnsignedInt();
            int boxType = reader.readInt();
            int headerSize;
            if (boxSize == 1L) {
                if (!input.peekFully(reader.data, 8, 8, true)) {
                    return false;
                }
                reader.setLimit(16);
                boxSize = reader.readUnsignedLongToLong();
                headerSize = 16;
            } else {
                headerSize = 8;
            }
            long headerLength = headerSize;
            if (boxSize < headerLength) {
                return false;
            }
            int bodySize = (int) (boxSize - headerLength);
            if (firstBox) {
                // The first box must be 'ftyp' with the 'heic' major brand
                if (boxType != 1718909296 || bodySize < 8) {
                    return false;
                }
                reader.reset(4);
                // Only the first 4 body bytes, the major brand, are peeked. When the walk goes on,
                // the rest of the box is skipped with bodySize - 4 because those 4 bytes are
                // already past the peek position.
                input.peek(reader.data, 0, 4);
                if (reader.readInt() != 1751476579) {
                    return false;
                }
                if (findMotionPhotoVideo) {
                    bodySize -= 4;
                    input.advancePeekPosition(bodySize);
                    firstBox = false;
                    continue;
                }
            } else if (boxType != 1836086884) {
                // Skip boxes until an 'mpvd' box is found
                if (bodySize != 0) {
                    input.advancePeekPosition(bodySize);
                }
                continue;
            }
            return true;
        }
    }

    /**
     * When the representation has no cache key, the key is built from the first base URL rather than
     * from baseUri. The key therefore does not depend on which base was used, and baseUrls must
     * not be empty in that case.
     */
    public static DataSpec buildDataSpec(Representation representation, String baseUri, RequestRange range, int flags) {
        Uri uri = UriUtil.resolveToUri(baseUri, range.referenceUri);
        long start = range.start;
        long length = range.length;
        String cacheKey = representation.getCacheKey();
        String key = cacheKey == null ? UriUtil.resolveToUri(((BaseUrl) representation.baseUrls.get(0)).url, range.referenceUri).toString() : cacheKey;
        Preconditions.checkNotNull(uri, "The uri must be set.");
        return new DataSpec(uri, 1, null, ImmutableMap.of(), start, length, key, flags);
    }

    /**
     * Returns the position-th playable channel, counting from 1, with the same filter
     * findAdjacentChannel uses: type 1, a non-empty URL, and a matching group unless the group is
     * blank. Position 0 or less, or a position past the number of matches, gives null. Example:
     * position 2 in group News returns the second type 1 News entry, skipping entries of other
     * groups in between.
     */
    public static Channel getChannelAtPosition(ArrayList list, String group, int position) {
        if (position > 0) {
            String groupName = group == null ? "" : group.trim();
            int size = list.size();
            int count = 0;
            int index = 0;
            while (index < size) {
                Object item = list.get(index);
                index++;
                Channel channel = (Channel) item;
                if (channel != null && channel.type == 1) {
                    String url = channel.url;
                    if (url != null && !url.isEmpty() && (groupName.isEmpty() || groupName.equals(channel.group)) && ++count == position) {
                        return channel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds the M3U export address for an Xtream account. Uri.Builder encodes the query values
     * itself, so unlike buildPlayerApiUrl this path does not call urlEncode; the password goes in
     * as typed after validation.
     */
    public static String buildM3uUrl(String server, String user, String password) {
        String normalizedServer = normalizeServerUrl(server);
        String username = validateUsername(user);
        validatePassword(password);
        return Uri.parse(normalizedServer + "/get.php").buildUpon().appendQueryParameter("username", username.trim())
                .appendQueryParameter("password", password).appendQueryParameter("type", "m3u_plus")
                .appendQueryParameter("output", "ts").build().toString();
    }

    /**
     * Null is allowed and close failures are swallowed, so this can sit in a finally block without
     * hiding an earlier exception.
     */
    public static void closeQuietly(DataSource dataSource) {
        if (dataSource != null) {
            try {
                dataSource.close();
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    /**
     * Decodes the first length bytes of data into a Bitmap, optionally downsampled, then rotates
     * it to match the EXIF Orientation tag. maxSize -1 turns downsampling off. Otherwise a
     * bounds-only first pass measures the image, and the sample size doubles until the longest
     * side fits: 4000x3000 with maxSize 1024 halves to 2000 and then 1000, so inSampleSize is 4.
     * Data that cannot be decoded throws a ParserException.
     */
    public static Bitmap decodeBitmapWithRotation(byte[] data, int length, int maxSize) throws IOException {
        int rotation = 0;
        int orientation = 1;
        BitmapFactory.Options options;
        if (maxSize != -1) {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, length, boundsOptions);
            int largestSide = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
            boundsOptions.inJustDecodeBounds = false;
            boundsOptions.inSampleSize = 1;
            while (largestSide > maxSize) {
                boundsOptions.inSampleSize *= 2;
                largestSide /= 2;
            }
            options = boundsOptions;
        } else {
            options = null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
        if (options != null) {
            options.inSampleSize = 1;
        }
        if (bitmap == null) {
            throw ParserException.createForMalformedContainer("Could not decode image data", new IllegalStateException());
        }
        ExifReader exifReader;
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(data)) {
            exifReader = new ExifReader(inputStream);
        }
        ExifAttribute orientationAttribute = exifReader.getExifAttribute("Orientation");
        // A missing or non-numeric Orientation leaves the default 1, which needs no rotation.
        if (orientationAttribute != null) {
            try {
                orientation = orientationAttribute.getIntValue(exifReader.byteOrder);
            } catch (NumberFormatException ignored) {
            }
        }
        // Orientations 3 and 4 turn 180 degrees, 5 and 8 turn 270, and 6 and 7 turn 90.
        // Orientations 1 and 2 and any other value leave the bitmap as decoded.
        switch (orientation) {
            case 3:
            case 4:
                rotation = 180;
                break;
            case 5:
            case 8:
                rotation = 270;
                break;
            case 6:
            case 7:
                rotation = 90;
                break;
            default:
                break;
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // createBitmap with the matrix returns a new bitmap; for 90 and 270 its width and
            // height come out swapped.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return bitmap;
    }

    /**
     * Downloads an XMLTV guide over http or https and parses it with parseXmltvGuide, whether the
     * body is gzip-compressed or plain. The raw stream is wrapped in LimitedInputStream with
     * 15,728,640 bytes and the decoded stream with 41,943,040 bytes.
     */
    public static Playlist loadXmltvGuide(String address) throws IOException, ParserConfigurationException, SAXException {
        LimitedInputStream.checkInterrupted();
        URL url = new URL(address);
        if (!"http".equalsIgnoreCase(url.getProtocol()) && !"https".equalsIgnoreCase(url.getProtocol())) {
            throw new IOException("XMLTV adresi http:// veya https:// olmalı");
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(12000);
        connection.setReadTimeout(25000);
        // Requesting gzip means the body may arrive compressed. Compression is detected from the
        // leading bytes below rather than from response headers, so a plain body from a server
        // that ignores the request still parses.
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setRequestProperty("User-Agent", "DORDANO-IPTV/0.9 Android");
        try {
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode >= 300) {
                throw new IOException("HTTP " + responseCode);
            }
            try (InputStream inputStream = connection.getInputStream()) {
                // A pushback capacity of 2 lets both peeked bytes be returned to the stream.
                PushbackInputStream pushbackStream = new PushbackInputStream(new LimitedInputStream(inputStream, 15728640L), 2);
                int first = pushbackStream.read();
                int second = pushbackStream.read();
                // Bytes are unread in reverse order, so the stream yields the first byte and then
                // the second again. On a stream shorter than two bytes only what was read is
                // pushed back.
                if (second >= 0) {
                    pushbackStream.unread(second);
                }
                if (first >= 0) {
                    pushbackStream.unread(first);
                }
                // Gzip streams start with the bytes 0x1f 0x8b
                FilterInputStream decoded = first == 31 && second == 139 ? new GZIPInputStream(pushbackStream) : pushbackStream;
                try (LimitedInputStream limitedStream = new LimitedInputStream(decoded, 41943040L)) {
                    return parseXmltvGuide(limitedStream, System.currentTimeMillis());
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Expands a series item made by loadXtreamCategoryStreams into its episodes. The id after the
     * scheme prefix is checked, get_series_info is called, and each season array under "episodes"
     * is walked. The list is sorted with IndexedComparator(2) before it is returned.
     */
    public static ArrayList<Episode> loadSeriesEpisodes(String accountJson, String seriesUrl) throws IOException, JSONException {
        if (seriesUrl == null || !seriesUrl.startsWith("dordano-series://")) {
            throw new IllegalArgumentException("Dizi kimliği geçersiz");
        } else {
            String seriesId = seriesUrl.substring("dordano-series://".length());
            validateContentId(seriesId);
            JSONObject account = new JSONObject(accountJson);
            String server = normalizeServerUrl(account.getString("server"));
            String user = validateUsername(account.getString("user"));
            String password = account.getString("password");
            validatePassword(password);
            String playerApiUrl = buildPlayerApiUrl(server, user, password, "get_series_info", "series_id", seriesId);
            JSONObject episodesBySeason = new JSONObject(fetchJsonResponse(playerApiUrl)).optJSONObject("episodes");
            if (episodesBySeason == null) {
                throw new IOException("Sağlayıcı bölüm bilgisi sunmuyor");
            } else {
                ArrayList<Episode> episodes = new ArrayList<>();
                Iterator<String> seasonKeys = episodesBySeason.keys();
                while (seasonKeys.hasNext()) {
                    String seasonKey = seasonKeys.next();
                    JSONArray seasonEpisodes = episodesBySeason.optJSONArray(seasonKey);
                    if (seasonEpisodes != null) {
                        // Season keys that are not integers give season 0 instead of failing the
                        // whole load.
                        int season = 0;
                        try {
                            season = Integer.parseInt(seasonKey);
                        } catch (NumberFormatException ignored) {
                        }
                        for (int index = 0; index < seasonEpisodes.length(); index++) {
                            LimitedInputStream.checkInterrupted();
                            JSONObject episode = seasonEpisodes.optJSONObject(index);
                            if (episode != null) {
                                String episodeId = episode.optString("id", "");
                                // Episodes without a numeric id are dropped, but the default title
                                // numbers entries by array index, so the fourth entry of a season
                                // gets number 4 even if an earlier one was skipped.
                                if (episodeId.matches("[0-9]{1,14}")) {
                                    StringBuilder defaultTitle = new StringBuilder("Bölüm ");
                                    defaultTitle.append(index + 1);
                                    String title = episode.optString("title", defaultTitle.toString());
                                    String extension = episode.optString("container_extension", "");
                                    JSONObject info = episode.optJSONObject("info");
                                    // container_extension comes from the episode, then from its
                                    // info block with mp4 as the default. If the episode has none
                                    // and there is no info block, the empty value still becomes
                                    // mp4 in buildStreamUrl.
                                    if (extension.isEmpty() && info != null) {
                                        extension = info.optString("container_extension", "mp4");
                                    }
                                    episodes.add(new Episode(season, title, buildStreamUrl(3, server, user, password, episodeId, extension)));
                                    // The check uses >=, so collecting the 2500th episode already
                                    // throws.
                                    if (episodes.size() >= 2500) {
                                        throw new IOException("Dizi bölüm sınırı aşıldı");
                                    }
                                }
                            }
                        }
                    }
                }
                Collections.sort(episodes, new IndexedComparator(2));
                return episodes;
            }
        }
    }

    /**
     * Reads a 33-bit clock value from the packet at position. It returns C.TIME_UNSET when fewer
     * than 5 bytes remain or the header bit masked by 8388608 is set. It also returns it when the
     * field masked by 2096896 does not equal pcrPid, or when the optional part selected by bit 32
     * is absent, shorter than 7 bytes, or lacks bit 16 in its flags byte.
     */
    public static long readPcrFromPacket(ByteReader reader, int position, int pcrPid) {
        reader.setPosition(position);
        if (reader.bytesLeft() < 5) {
            return C.TIME_UNSET;
        }
        int header = reader.readInt();
        if ((8388608 & header) != 0 || ((2096896 & header) >> 8) != pcrPid) {
            return C.TIME_UNSET;
        }
        if ((header & 32) != 0 && reader.readUnsignedByte() >= 7 && reader.bytesLeft() >= 7) {
            if ((reader.readUnsignedByte() & 16) != 16) {
                return C.TIME_UNSET;
            }
            byte[] bytes = new byte[6];
            reader.readBytes(bytes, 0, 6);
            // Four whole bytes and the top bit of the fifth form the value: bytes 00 00 00 01 00
            // give 2, and 00 00 00 00 80 give 1. Masking each byte with 0xffL stops sign extension
            // for bytes of 0x80 and above.
            return ((bytes[0] & 0xffL) << 25) | ((bytes[1] & 0xffL) << 17) | ((bytes[2] & 0xffL) << 9) | ((bytes[3] & 0xffL) << 1) | ((bytes[4] & 0xffL) >> 7);
        }
        return C.TIME_UNSET;
    }

    /**
     * Reads an escape-coded count: firstBits bits, plus secondBits more when the first part is all
     * ones, plus thirdBits more when the second part is all ones too. With widths 5, 8 and 16, a
     * raw 7 gives 7; 31 then 3 gives 34; and 31, 255 then 1000 gives 1286. It returns -1 when a
     * needed part runs past the end of the data. The checks up front throw for any width above 31,
     * or when firstMax + secondMax + 2^thirdBits would overflow an int.
     */
    public static int readVariableLengthValue(ParsableBitArray bitReader, int firstBits, int secondBits, int thirdBits) {
        Preconditions.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31);
        int firstMax = (1 << firstBits) - 1;
        int secondMax = (1 << secondBits) - 1;
        IntMath.checkedAdd(IntMath.checkedAdd(firstMax, secondMax), 1 << thirdBits);

        if (bitReader.bitsLeft() < firstBits) {
            return -1;
        }
        int value = bitReader.readBits(firstBits);
        if (value == firstMax) {
            if (bitReader.bitsLeft() < secondBits) {
                return -1;
            }
            int second = bitReader.readBits(secondBits);
            value += second;
            if (second == secondMax) {
                if (bitReader.bitsLeft() < thirdBits) {
                    return -1;
                }
                value += bitReader.readBits(thirdBits);
            }
        }
        return value;
    }

    /**
     * Spans are set with SPAN_EXCLUSIVE_EXCLUSIVE. A span of the same class with the same range and
     * flags is removed first, so applying the span again does not stack. Spans of that class with
     * a different range or different flags stay.
     */
    public static void setUniqueSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        for (Object existing : builder.getSpans(start, end, span.getClass())) {
            if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                builder.removeSpan(existing);
            }
        }
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Skips the element the parser is on, with all nested children, and stops on its matching
     * END_TAG. It must be called with the parser on a START_TAG. For <a><b/></a> the depth goes 1,
     * 2, 1, 0 and the loop ends on </a>.
     */
    public static void skipXmlElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int next = parser.next();
            if (next == XmlPullParser.START_TAG) {
                depth++;
            } else if (next == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }

    /**
     * Checks a half-open range [fromIndex, toIndex) against size, and an empty range with equal
     * ends is allowed. Bounds are tested before order: (-1, 0, 5) throws
     * IndexOutOfBoundsException, while (3, 2, 5) throws IllegalArgumentException.
     */
    public static void checkRangeBounds(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /**
     * Parses an XMLTV-style time of 12 or 14 digits, optionally followed by whitespace and a +HHMM
     * or -HHMM offset, into epoch milliseconds. Twelve digits get "00" seconds appended, and
     * without an offset the time is read as UTC. Non-lenient parsing rejects values like month 13.
     * Null, non-matching text and any parse failure give -1; a parsed time has whole-second
     * precision, so it is a multiple of 1000 and never equals that marker.
     */
    public static long parseTimestamp(String dateString) {
        if (dateString == null) {
            return -1L;
        }
        String trimmed = dateString.trim();
        try {
            Matcher matcher = Pattern
                    .compile("^(\\d{12}(?:\\d{2})?)(?:\\s+([+-]\\d{4}))?$", Pattern.CASE_INSENSITIVE)
                    .matcher(trimmed);
            if (matcher.matches()) {
                String coreDate = matcher.group(1);
                if (coreDate.length() == 12) {
                    coreDate = coreDate.concat("00");
                }
                String timezone = matcher.group(2);
                String pattern = (timezone == null) ? "yyyyMMddHHmmss" : "yyyyMMddHHmmss Z";

                DateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
                format.setLenient(false);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));

                String toParse = coreDate + ((timezone == null) ? "" : " ".concat(timezone));
                Date date = format.parse(toParse);
                if (date == null) {
                    return -1L;
                }
                return date.getTime();
            }
        } catch (Exception ignored) {
        }
        return -1L;
    }

    /**
     * Negative durations show as zero. Example: 3,725,000 ms is 3725 s, shown as 1:02:05, and
     * 59,000 ms is shown as 00:59. The minutes field in the short form stays below 60 because
     * longer values take the hour branch.
     */
    public static String formatDuration(long duration) {
        long seconds = Math.max(0L, duration) / 1000L;

        // If the duration is an hour or more, show H:MM:SS
        if (seconds >= 3600L) {
            return String.format(Locale.ROOT, "%d:%02d:%02d",
                    seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L);
        }
        // Otherwise, show MM:SS
        else {
            return String.format(Locale.ROOT, "%02d:%02d",
                    seconds / 60L, seconds % 60L);
        }
    }

    /**
     * Ownership rule: with no base style and one id, the map's own TtmlStyle is returned, not a copy.
     * A later call that passes it as style chains into that map entry. With a null base style, an
     * empty id array also returns null.
     */
    public static TtmlStyle resolveStyle(TtmlStyle style, String[] styleIds, Map globalStyles) {
        if (style == null) {
            if (styleIds == null) {
                return null;
            }
            if (styleIds.length == 1) {
                return (TtmlStyle) globalStyles.get(styleIds[0]);
            }
            // Several ids are chained in array order into a new TtmlStyle, so the caller owns this
            // result, unlike the single-id case.
            if (styleIds.length > 1) {
                TtmlStyle chainedStyle = new TtmlStyle();
                int length = styleIds.length;
                for (int i = 0; i < length; i++) {
                    chainedStyle.chain((TtmlStyle) globalStyles.get(styleIds[i]));
                }
                return chainedStyle;
            }
        } else {
            // A non-null style is changed in place and returned. With null or empty ids it is
            // returned unchanged.
            if (styleIds != null && styleIds.length == 1) {
                style.chain((TtmlStyle) globalStyles.get(styleIds[0]));
                return style;
            } else if (styleIds != null && styleIds.length > 1) {
                int length = styleIds.length;
                for (int i = 0; i < length; i++) {
                    style.chain((TtmlStyle) globalStyles.get(styleIds[i]));
                }
            }
        }
        return style;
    }

    /**
     * Parses a font resource XML into either a provider-backed family or a list of bundled font
     * files. The root must be font-family. When its attributes name both a provider authority and
     * a package, the provider branch runs; otherwise each font child becomes a
     * FontFileResourceEntry, and an empty list gives null. Any Throwable, checked or not, is
     * rethrown unchanged through rethrow.
     */
    public static FamilyResourceEntry parseFontFamilyXml(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException {
        try {
            int type;
            // Skips any leading events until the first tag; a document with no tag at all throws.
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }
            // require throws XmlPullParserException if the root element is not font-family.
            parser.require(XmlPullParser.START_TAG, null, "font-family");
            if (parser.getName().equals("font-family")) {
                TypedArray typedArray = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FONT_FAMILY);
                String authority = typedArray.getString(0);
                String providerPackage = typedArray.getString(5);
                String query = typedArray.getString(6);
                String systemFontFamily = typedArray.getString(2);
                int certificatesId = typedArray.getResourceId(1, 0);
                int fetchStrategy = typedArray.getInteger(3, 1);
                int fetchTimeout = typedArray.getInteger(4, 500);
                String variationSettings = typedArray.getString(7);
                typedArray.recycle();
                // The provider branch needs both the authority and the package. If either is
                // missing, the children are read as bundled font files instead.
                if (authority != null && providerPackage != null) {
                    List certificates = loadCertificateArrays(resources, certificatesId);
                    ArrayList fallbacks = new ArrayList<>();
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        // Each fallback child must carry a query. Its own system font family and
                        // variation settings go into its entry, and any nested elements are
                        // skipped.
                        if (parser.getName().equals("fallback")) {
                            TypedArray fallbackArray = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FALLBACK);
                            FontProviderEntry entry;
                            try {
                                String fallbackQuery = fallbackArray.getString(0);
                                String fallbackSystemFontFamily = fallbackArray.getString(1);
                                String fallbackVariationSettings = fallbackArray.getString(2);
                                if (fallbackQuery == null) {
                                    throw new XmlPullParserException("query attribute must be set in fallback element");
                                }
                                while (parser.next() != XmlPullParser.END_TAG) {
                                    skipXmlElement(parser);
                                }
                                entry = new FontProviderEntry(authority, providerPackage, fallbackQuery, certificates, fallbackSystemFontFamily, fallbackVariationSettings);
                            } catch (Throwable failure) {
                                // The typed array is released both on this failure path and on the
                                // success path below. An error while releasing it is added as
                                // suppressed, so the first failure is the one rethrown.
                                if (fallbackArray != null) {
                                    try {
                                        if (!(fallbackArray instanceof AutoCloseable)) {
                                            if (fallbackArray instanceof ExecutorService) {
                                                ExecutorUtils.close((ExecutorService) fallbackArray);
                                            } else {
                                                fallbackArray.recycle();
                                            }
                                        } else {
                                            ((AutoCloseable) fallbackArray).close();
                                        }
                                    } catch (Throwable suppressed) {
                                        failure.addSuppressed(suppressed);
                                    }
                                }
                                throw failure;
                            }
                            if (fallbackArray instanceof AutoCloseable) {
                                ((AutoCloseable) fallbackArray).close();
                            } else if (fallbackArray instanceof ExecutorService) {
                                ExecutorUtils.close((ExecutorService) fallbackArray);
                            } else {
                                fallbackArray.recycle();
                            }
                            fallbacks.add(entry);
                            continue;
                        }
                        skipXmlElement(parser);
                    }
                    // When fallback children exist they form the whole list, and the root's query
                    // and system font family are not used.
                    if (!fallbacks.isEmpty()) {
                        return new ProviderFontFamily(fallbacks, fetchStrategy, fetchTimeout, variationSettings);
                    }
                    // Without fallbacks the root query is required. The system font family, if
                    // given, becomes a second provider entry after it.
                    if (query == null) {
                        throw new IllegalArgumentException("The provider font XML requires query attribute or fallback children.");
                    }
                    fallbacks.add(new FontProviderEntry(authority, providerPackage, query, certificates, null, null));
                    if (systemFontFamily != null) {
                        fallbacks.add(new FontProviderEntry(authority, providerPackage, systemFontFamily, certificates, null, null));
                    }
                    return new ProviderFontFamily(fallbacks, fetchStrategy, fetchTimeout, variationSettings);
                }
                ArrayList fonts = new ArrayList<>();
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (parser.getName().equals("font")) {
                        TypedArray fontArray = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FONT);
                        // Each attribute comes from whichever of two styleable indexes has a
                        // value, preferring the first. Weight uses 8, else 1, with default 400;
                        // italic is true only when the value is exactly 1; the ttc index uses 9,
                        // else 3, with default 0.
                        int weightIndex = fontArray.hasValue(8) ? 8 : 1;
                        int weight = fontArray.getInt(weightIndex, 400);
                        boolean italic = 1 == fontArray.getInt(fontArray.hasValue(6) ? 6 : 2, 0);
                        int ttcIndexIndex = fontArray.hasValue(9) ? 9 : 3;
                        String fontVariationSettings = fontArray.getString(fontArray.hasValue(7) ? 7 : 4);
                        int ttcIndex = fontArray.getInt(ttcIndexIndex, 0);
                        // The font file index is chosen the same way, and both the resource id and
                        // the file name string are read from it.
                        int fontIndex = fontArray.hasValue(5) ? 5 : 0;
                        int fontResourceId = fontArray.getResourceId(fontIndex, 0);
                        String fileName = fontArray.getString(fontIndex);
                        // recycle comes after the last read because a recycled TypedArray must not
                        // be used again.
                        fontArray.recycle();

                        // Skip over the rest of the font element
                        while (parser.next() != XmlPullParser.END_TAG) {
                            skipXmlElement(parser);
                        }
                        fonts.add(new FontFileResourceEntry(fileName, weight, italic, fontVariationSettings, ttcIndex, fontResourceId));
                        continue;
                    }
                    skipXmlElement(parser);
                }
                // A family with no font children yields null rather than an empty entry.
                if (fonts.isEmpty()) {
                    return null;
                }
                return new FontFamilyFilesResourceEntry((FontFileResourceEntry[]) fonts.toArray(new FontFileResourceEntry[0]));
            }
            skipXmlElement(parser);
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Loads certificate byte sets from a resource; id 0 or an empty array gives an empty list. If
     * the first item is a reference, the array is read as a list of string-array ids, each id
     * giving one set, and zero ids are skipped. Otherwise the array itself is one string array
     * forming a single set. Each string is Base64-decoded with default flags, and the TypedArray
     * is recycled in finally on every path.
     */
    public static List loadCertificateArrays(
            Resources resources,
            int resourceId) {

        if (resourceId == 0) {
            return Collections.emptyList();
        }

        TypedArray typedArray =
                resources.obtainTypedArray(resourceId);

        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }

            ArrayList certificateArrays = new ArrayList();

            if (typedArray.getType(0) == android.util.TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < typedArray.length(); i++) {
                    int id = typedArray.getResourceId(i, 0);
                    if (id != 0) {
                        String[] certStrings = resources.getStringArray(id);
                        ArrayList singleSet = new ArrayList();

                        for (String encoded : certStrings) {
                            singleSet.add(Base64.decode(encoded, Base64.DEFAULT));
                        }

                        certificateArrays.add(singleSet);
                    }
                }
            } else {
                String[] certStrings = resources.getStringArray(resourceId);
                ArrayList singleSet = new ArrayList();

                for (String encoded : certStrings) {
                    singleSet.add(Base64.decode(encoded, Base64.DEFAULT));
                }

                certificateArrays.add(singleSet);
            }

            return certificateArrays;
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Returns the boxed wrapper class for a primitive KClass, such as Integer for int and Void for
     * void; reference classes come back unchanged. The switch works on the name's String hash, and
     * each case still compares the name with equals, so a hash match alone never picks a wrapper.
     */
    public static final Class getJavaObjectType(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        ClassReference classImpl = (ClassReference) kClass;
        if (classImpl.getJClass().isPrimitive()) {
            String name = classImpl.getJClass().getName();
            switch (name.hashCode()) {
                case -1325958191:
                    if (name.equals("double")) {
                        return Double.class;
                    }
                    break;
                case 104431:
                    if (name.equals("int")) {
                        return Integer.class;
                    }
                    break;
                case 3039496:
                    if (name.equals("byte")) {
                        return Byte.class;
                    }
                    break;
                case 3052374:
                    if (name.equals("char")) {
                        return Character.class;
                    }
                    break;
                case 3327612:
                    if (name.equals("long")) {
                        return Long.class;
                    }
                    break;
                case 3625364:
                    if (name.equals("void")) {
                        return Void.class;
                    }
                    break;
                case 64711720:
                    if (name.equals("boolean")) {
                        return Boolean.class;
                    }
                    break;
                case 97526364:
                    if (name.equals("float")) {
                        return Float.class;
                    }
                    break;
                case 109413500:
                    if (name.equals("short")) {
                        return Short.class;
                    }
                    break;
            }
        }
        return classImpl.getJClass();
    }

    /**
     * Returns size minus one, so an empty list gives -1.
     */
    public static int getLastIndex(AbstractList list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }

    /**
     * Formats array[offset] through array[offset + length - 1] like a list's toString, for example
     * "[a, b]". An element that is the collection itself is written as a placeholder, so printing
     * does not recurse into its own toString. The builder starts with room for 3 characters per
     * element plus the brackets.
     */
    public static final String arrayRangeToString(Object[] array, int offset, int length, Collection collection) {
        StringBuilder builder = new StringBuilder((length * 3) + 2);
        builder.append("[");
        for (int index = 0; index < length; index++) {
            if (index > 0) {
                builder.append(", ");
            }
            Object element = array[offset + index];
            if (element == collection) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
        }
        builder.append("]");
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /**
     * At this level every call throws IllegalStateException; a subclass can override the method to
     * create the typeface.
     */
    public Typeface createTypefaceWithFallback(MainActivity activity, List list) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Copies the bundled medium-numbers font into a temp file and loads a Typeface from it. It
     * returns null when no temp file is available, the copy fails, or creation throws a
     * RuntimeException. The file is deleted in finally on every path, including success, after the
     * typeface has been created from it.
     */
    public Typeface loadMediumNumbersTypeface(MainActivity activity, Resources resources, String value) {
        File fontFile = TypefaceCompatUtil.getTempFile(activity);
        if (fontFile == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(fontFile, resources, R.font.roboto_medium_numbers)) {
                return null;
            }
            return Typeface.createFromFile(fontFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            fontFile.delete();
        }
    }

    /**
     * Requires the buffer's backing array to be usable from index 0: position 0, hasArray true and
     * arrayOffset 0, otherwise IllegalArgumentException. The abstract overload then gets the same
     * buffer and can index its array directly. Before that, getClass() throws NullPointerException
     * if the data field is null.
     */
    public Metadata decode(MetadataInputBuffer inputBuffer) {
        ByteBuffer byteBuffer = inputBuffer.data;
        byteBuffer.getClass();
        Preconditions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return decode(inputBuffer, byteBuffer);
    }

    public abstract void putNext(FutureWaiter waiter, FutureWaiter next);

    public abstract void putThread(FutureWaiter waiter, Thread thread);

    public abstract boolean casListeners(AbstractFuture future, FutureListener expect, FutureListener update);

    public abstract boolean casValue(AbstractFuture future, Object expect, Object update);

    public abstract boolean casWaiters(AbstractFuture future, FutureWaiter expect, FutureWaiter update);

    public abstract Typeface createFromFontFamily(MainActivity activity, FontFamilyFilesResourceEntry family, Resources resources);

    public abstract Typeface createFromFontCandidates(MainActivity activity, FontCandidate[] candidates);

    public abstract Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer byteBuffer);

    // Rethrows any throwable without wrapping it in a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the original throwable propagates without the
        // compiler demanding a throws clause. Callers write throw rethrow(x) only to satisfy flow
        // analysis, since this method never returns normally.
        throw (T) thrown;
    }
}
