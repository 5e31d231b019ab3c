/*
 * Guards that throw IllegalArgumentException for a false argument condition and
 * IllegalStateException for a false state condition, with no message.
 */
package support;

// Precondition checks that throw without a message.
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
