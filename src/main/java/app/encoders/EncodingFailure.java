/*
 * Unchecked error for a value that cannot be written as JSON, with an optional cause.
 */
package app.encoders;

public class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }

    public EncodingFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
