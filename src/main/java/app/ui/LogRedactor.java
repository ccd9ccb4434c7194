package app.ui;

import java.util.regex.Pattern;

/**
 * Patterns MainActivity.describeError uses to mask what an error text may carry: stream and list
 * addresses (which often hold the account in the path or query) and account values.
 */
public final class LogRedactor {
    // The whole address up to the next whitespace, query string included.
    public static final Pattern URL_PATTERN = Pattern.compile("(?i)\\b(?:https?|rtsp)://\\S+");
    // The key and its value up to the next '&', whitespace or quote, e.g. "password=abc".
    public static final Pattern CREDENTIALS_PATTERN =
            Pattern.compile("(?i)\\b(?:username|password|user|pass|token)=[^&\\s\"']*");
}
