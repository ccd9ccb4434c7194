package app.ui;

import android.content.SharedPreferences;

import com.dordano.iptv.MainActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The parental PIN. Only its SHA-256 digest is kept, under "digest" in prefs (the "parent_pin"
 * preferences, set by MainActivity.onCreate); a present "digest" is what MainActivity takes to mean
 * that a PIN is set and adult groups are hidden.
 */
public final class ParentalPinStore {
    public SharedPreferences prefs;

    public ParentalPinStore() {
    }

    // Refuses anything but 4 to 8 ASCII digits; the dialog turns the exception into its hint.
    public final void setPin(String pin) {
        if (pin == null || !pin.matches("[0-9]{4,8}")) {
            throw new IllegalArgumentException("PIN 4-8 rakam olmal\u0131");
        }
        this.prefs.edit().putString("digest", MainActivity.sha256Hex(pin)).apply();
    }

    // True when a PIN is set and pin is it. The digests are compared in constant time.
    public final boolean verify(String pin) {
        String stored = this.prefs.getString("digest", null);
        if (stored == null || pin == null) {
            return false;
        }
        return MessageDigest.isEqual(stored.getBytes(StandardCharsets.UTF_8),
                MainActivity.sha256Hex(pin).getBytes(StandardCharsets.UTF_8));
    }

    // Removes the PIN, which shows the restricted groups again.
    public final void clear() {
        this.prefs.edit().remove("digest").apply();
    }
}
