// Stands in for Media3's Util (minimal copy; the threading helper owns it).
package util;

import android.os.Build;

public final class MediaUtil {
    /** Device description. */
    public static final String LABEL = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", "
            + Build.VERSION.SDK_INT;

    private MediaUtil() {
    }
}
