// Stand-in for the Media3 common Util class: device label and time conversion.
package util;

import android.os.Build;

public final class MediaUtil {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final String LABEL = Build.DEVICE + ", " + Build.MODEL + ", " + Build.VERSION.SDK_INT;

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET ? timeMs : timeMs * 1000;
    }
}
