// Stands in for AndroidX webkit's WebView feature descriptions.
package features;

import android.os.Build;
import java.util.HashSet;
import java.util.Set;

public class Feature {
    /** Every feature created so far. */
    public static final Set<Feature> all = new HashSet<>();

    public final String name;
    /** Lowest platform release that has the feature; Integer.MAX_VALUE for WebView-only ones. */
    private final int minSdk;

    public Feature(String name, int minSdk) {
        this.name = name;
        this.minSdk = minSdk;
        all.add(this);
    }

    /** Supported by the platform. */
    public boolean isEnabled() {
        return Build.VERSION.SDK_INT >= minSdk;
    }

    /** Supported by the installed WebView provider; this host has none. */
    public boolean isDefault() {
        return false;
    }
}
