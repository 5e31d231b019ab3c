package app.bridge;

/** An error that crosses a channel as its code, message and details. */
public class BridgeException extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public BridgeException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
