package app.ui;

/**
 * Playback retry state. -1 means no failure recorded yet; playItem and togglePlayPause write -1 and 0
 * back when they reset it, and the player listener counts attempts up to 3.
 */
public final class RetryBackoff {
    public long lastFailureTime = -1L;
    public int attemptCount;
}
