// Stand-in for an unidentified library class: the header SubtitleDecoder.startSession takes from
// its task queue.
package core;

public final class ResponseHeader {
    public final Object payload;

    public ResponseHeader(Object payload) {
        this.payload = payload;
    }
}
