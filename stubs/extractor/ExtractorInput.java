// Stand-in for androidx.media3.extractor.ExtractorInput (without its IOException): only the members
// PlaylistUtils' merged code uses.
package extractor;

public interface ExtractorInput {

    // False when the input ends before the first byte and allowEndOfInput is set.
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    // Returns the number of bytes peeked, or -1 at the end of the input.
    int peek(byte[] target, int offset, int length);

    void advancePeekPosition(int length);
}
