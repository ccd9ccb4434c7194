// Stand-in for an unidentified library Runnable: tells a ResultListener, posted by
// SubtitleDecoder.startSession.
package tasks;

public final class ResultEvent implements Runnable {
    private final ResultListener listener;

    public ResultEvent(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onResult();
    }
}
