/*
 * Writes messages to the Android log under one tag; it only logs, so callers carry on.
 */
package logging;

import android.util.Log;

public final class Logger2 {
    private static final String TAG = "Logger2";

    private Logger2() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
