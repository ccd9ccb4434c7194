package app.ui;

/**
 * Digits typed on the remote for a channel number. pressDigit appends to digits and stamps
 * lastInputTime (elapsedRealtime); -1 means no digit pending, so the next one starts a new number.
 */
public final class ChannelNumberBuffer {
    public final StringBuilder digits = new StringBuilder();
    public long lastInputTime = -1L;

    // The int argument carries no meaning.
    public ChannelNumberBuffer(int unused) {
    }
}
