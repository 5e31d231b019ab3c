/*
 * Turns a throwable into a three-item list: its toString, its simple class name, and one string
 * joining its cause with the full stack trace from Log.
 */
package app.util;

import android.util.Log;

import java.util.ArrayList;

public abstract class ExceptionDetails {
    public static ArrayList describeException(Throwable throwable) {
        ArrayList details = new ArrayList(3);
        details.add(throwable.toString());
        details.add(throwable.getClass().getSimpleName());
        details.add(
            "Cause: " + throwable.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable));
        return details;
    }
}
