// Stand-in for an unidentified library type: an item of SubtitleDecoder.add2's queue (a type only
// here).
package tasks;

public interface QueueItem {
}
