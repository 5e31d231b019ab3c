/*
 * Logs under tags that start with "TRuntime.", for example "TRuntime.Uploader" for the name
 * "Uploader". Each method checks Log.isLoggable first, so the debug message is formatted only when
 * that level is enabled for the tag.
 */
package app.util;

import android.util.Log;

public final class TransportLog {
    public static String tag(String name) {
        return "TRuntime." + name;
    }

    public static void debug(String name, String format, Object arg) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    public static void error(String name, String message, Throwable t) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, t);
        }
    }
}
