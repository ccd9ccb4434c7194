package app.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the key="value" attributes of an #EXTINF line (tvg-id, tvg-name, tvg-logo, group-title).
 */
public final class M3uParser {
    /**
     * A key followed by a value in double or single quotes; lists use both, and the comma scan in
     * loadM3uPlaylist treats them alike. The whole key is matched, so "name" never matches inside
     * "tvg-name".
     */
    public static final Pattern attributePattern =
            Pattern.compile("([A-Za-z0-9_.:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

    /**
     * Value of the first attribute called name (case-insensitive, as list writers vary), trimmed.
     * "" when the attribute is absent, so Channel gets no nulls.
     */
    public static String getAttribute(String attributes, String name) {
        Matcher matcher = attributePattern.matcher(attributes);
        while (matcher.find()) {
            if (matcher.group(1).equalsIgnoreCase(name)) {
                String value = matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
                return value.trim();
            }
        }
        return "";
    }
}
