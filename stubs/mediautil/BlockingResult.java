// Stand-in for androidx.media3.common.util.ConditionVariable (whose block() throws InterruptedException):
// only the members PlaylistUtils' merged code and MainThreadAudioTask use.
package mediautil;

import androidx.media3.common.util.ConditionVariable;

public final class BlockingResult {

    private final ConditionVariable condition = new ConditionVariable();

    // Waits until open() and keeps an interrupt for the caller.
    public void block() {
        condition.blockUninterruptible();
    }

    public void open() {
        condition.open();
    }
}
