// Stand-in for an unidentified library task queue, driven by SubtitleDecoder.add2 (priority 0 or 1)
// and startSession (state 0 = idle, -1 = started).
package tasks;

import android.os.Handler;

import app.ui.SubtitleDecoder;
import core.ResponseHeader;

import java.util.ArrayList;

public final class TaskQueue {
    public int state;
    public ResponseHeader header;
    public Request request;
    public Handler dispatcher;
    /** Queued items, priority 1 ahead of priority 0. */
    public final ArrayList<QueueItem> items = new ArrayList<>();
    private int urgentCount;

    public ResponseHeader headerFor(int code) {
        return new ResponseHeader(code);
    }

    public void enqueue(SubtitleDecoder owner, QueueItem item, int priority) {
        if (priority == 1) {
            items.add(urgentCount++, item);
        } else {
            items.add(item);
        }
    }
}
