// Stand-in for an unidentified library type: the request SubtitleDecoder.startSession stores (a
// type only here).
package tasks;

public interface Request {
}
