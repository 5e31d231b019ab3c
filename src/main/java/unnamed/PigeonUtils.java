/*
 * Helpers for Pigeon channel messages. wrapError turns a throwable into the code, message and
 * details list of an error reply. deepEquals compares values, recursing into nested lists element
 * by element.
 */
package unnamed;

import android.util.Log;

import app.bridge.BridgeException;

import java.util.Arrays;
import java.util.List;

public final class PigeonUtils {
    /** The error reply of a channel: code, message and details. */
    public static List wrapError(Throwable t) {
        if (t instanceof BridgeException) {
            BridgeException error = (BridgeException) t;
            return Arrays.asList(error.code, error.message, error.details);
        }
        // Other throwables get their class's simple name as code, toString as message, and their
        // cause and stack trace as details.
        return Arrays.asList(t.getClass().getSimpleName(), t.toString(),
                "Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t));
    }

    /** Deep equality: lists compare element by element. */
    public static boolean deepEquals(Object x, Object y) {
        if (x instanceof List && y instanceof List) {
            List l = (List) x, r = (List) y;
            if (l.size() != r.size()) {
                return false;
            }
            for (int i = 0; i < l.size(); i++) {
                if (!deepEquals(l.get(i), r.get(i))) {
                    return false;
                }
            }
            return true;
        }
        // Non-list values, and a list paired with a non-list, fall back to equals, with two nulls
        // counting as equal.
        return x == null ? y == null : x.equals(y);
    }
}
