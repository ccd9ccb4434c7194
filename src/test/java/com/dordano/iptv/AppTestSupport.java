package com.dordano.iptv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import keystore.AndroidKeyStoreStub;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared set-up of the tests: the keystore stand-in, a JDK HttpServer on 127.0.0.1 that serves the test data,
 * MainActivity started as the launcher starts it, and small helpers that act as a user would (find a text,
 * click it, answer a dialog) and wait for the background loads by running the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected HttpServer server;
    /** Paths with query strings that the server was asked for, in order. */
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object[]> routes = new ConcurrentHashMap<>();
    /** player_api.php answers by action, for serveXtream. */
    protected final Map<String, String> api = new ConcurrentHashMap<>();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void installKeystore() {
        AndroidKeyStoreStub.install();
    }

    /** Ends a running activity, which releases its player: a player left playing goes on using media3's threads. */
    @After
    public void endActivity() {
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves body under path (the query string is ignored) and returns its full URL. */
    protected String serve(String path, int status, byte[] body) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String query = exchange.getRequestURI().getRawQuery();
                requests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
                Object[] route = routes.get(exchange.getRequestURI().getPath());
                byte[] data = route == null ? new byte[0] : (byte[]) route[1];
                exchange.sendResponseHeaders(route == null ? 404 : (Integer) route[0], data.length == 0 ? -1 : data.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
            });
            server.start();
        }
        routes.put(path, new Object[] {status, body});
        return url(path);
    }

    /** Serves player_api.php, answering by its action parameter from api ("" is the login call without one). */
    protected void serveXtream() throws Exception {
        serve("/", "");
        server.createContext("/player_api.php", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            requests.add("/player_api.php?" + query);
            Matcher action = Pattern.compile("action=([a-z_]+)").matcher(query);
            byte[] body = api.getOrDefault(action.find() ? action.group(1) : "", "[]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    protected String serve(String path, String body) throws Exception {
        return serve(path, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    protected String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    protected int hits(String pathPrefix) {
        synchronized (requests) {
            return (int) requests.stream().filter(r -> r.startsWith(pathPrefix)).count();
        }
    }

    protected static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Ends the activity as the system would and starts a new one over the same stored data. */
    protected MainActivity restart() {
        controller.pause().stop().destroy();
        return start();
    }

    protected void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background loads post their results to it. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected View screen() {
        return activity.getWindow().getDecorView();
    }

    /** The first shown view under root whose text or content description contains text, or null. */
    protected static View findText(View root, String text) {
        CharSequence description = root.getContentDescription();
        boolean matches = root instanceof TextView && ((TextView) root).getText().toString().contains(text)
                || description != null && description.toString().contains(text);
        if (matches && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static List<View> findAll(View root, Class<?> type, List<View> into) {
        if (type.isInstance(root) && root.isShown()) {
            into.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                findAll(group.getChildAt(i), type, into);
            }
        }
        return into;
    }

    protected boolean shows(String text) {
        return findText(screen(), text) != null;
    }

    /** Clicks the first shown view with that text on the activity's screen. */
    protected void click(String text) {
        click(screen(), text);
    }

    /** Clicks the first shown view with that text under root (a screen or a dialog). */
    protected void click(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("No view shows \"" + text + "\"");
        }
        // Rows and tiles take the click on their own layout, around the text.
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    protected AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            throw new AssertionError("No dialog is showing");
        }
        return (AlertDialog) dialog;
    }

    protected String dialogTitle() {
        return Shadows.shadowOf(dialog()).getTitle().toString();
    }

    /** Taps an entry of the showing list dialog by its text; the list must be on screen. */
    protected void chooseItem(String text) {
        if (!dialog().getListView().isShown()) {
            throw new AssertionError("The dialog's list is hidden");
        }
        CharSequence[] items = Shadows.shadowOf(dialog()).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().contains(text)) {
                Shadows.shadowOf(dialog()).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("The dialog has no item \"" + text + "\"");
    }

    /** Types into the showing dialog's inputs, in their order on screen. */
    protected void type(String... texts) {
        List<View> inputs = findAll(dialog().getWindow().getDecorView(), EditText.class, new ArrayList<>());
        for (int i = 0; i < texts.length; i++) {
            ((EditText) inputs.get(i)).setText(texts[i]);
        }
    }

    /** Presses a dialog button (AlertDialog.BUTTON_POSITIVE, ...). */
    protected void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
