// Stands in for AndroidX core's Context compatibility helper.
package compat;

import android.content.Context;

public final class PackageHelper {
    private PackageHelper() {
    }

    public static String getOpPackageName(Context c) {
        return c.getOpPackageName();
    }
}
