package parsing;

import java.io.IOException;

// Thrown when received text does not have the expected format.
public final class ParsingException extends IOException {
    public ParsingException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParsingException malformed(String message, Throwable cause) {
        return new ParsingException(message, cause);
    }
}
