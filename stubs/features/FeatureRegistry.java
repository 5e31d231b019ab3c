// Stands in for AndroidX webkit's platform-backed WebView feature.
package features;

public class FeatureRegistry extends Feature {
    public FeatureRegistry(String name, int minSdk) {
        super(name, minSdk);
    }
}
