// Stand-in for the Media3 common Util class: time conversion.
package util;

public final class MediaUtil {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET ? timeMs : timeMs * 1000;
    }
}
