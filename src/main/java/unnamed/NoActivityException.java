/*
 * Thrown by WakelockPlugin.toggle when no activity is attached.
 */
package unnamed;

public final class NoActivityException extends RuntimeException {
    public NoActivityException() {
        super("wakelock requires a foreground activity");
    }
}
