// Stand-in for an unidentified library type: the listener SubtitleDecoder.startSession tells
// through a posted ResultEvent.
package tasks;

public interface ResultListener {
    void onResult();
}
