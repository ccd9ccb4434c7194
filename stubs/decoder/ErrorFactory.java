// Stand-in for androidx.media3.common.ParserException.createForMalformedContainer: only the member PlaylistUtils'
// merged code uses.
package decoder;

import androidx.media3.common.ParserException;

public final class ErrorFactory {

    private ErrorFactory() {}

    public static ParserException create(String message, Throwable cause) {
        return ParserException.createForMalformedContainer(message, cause);
    }
}
