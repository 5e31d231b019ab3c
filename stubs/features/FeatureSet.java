// Stands in for AndroidX webkit's list of WebView features; loading it creates them all.
package features;

public final class FeatureSet {
    public static final FeatureRegistry registry = new FeatureRegistry("VISUAL_STATE_CALLBACK", 23);

    static {
        new FeatureRegistry("OFF_SCREEN_PRERASTER", 23);
        new FeatureRegistry("POST_WEB_MESSAGE", 23);
        new FeatureRegistry("SAFE_BROWSING_ENABLE", 26);
        new FeatureRegistry("FORCE_DARK", 29);
        new FeatureRegistry("ALGORITHMIC_DARKENING", 33);
        new Feature("DOCUMENT_START_SCRIPT", Integer.MAX_VALUE);
        new Feature("WEB_MESSAGE_LISTENER", Integer.MAX_VALUE);
        new Feature("PAYMENT_REQUEST", Integer.MAX_VALUE);
    }

    private FeatureSet() {
    }
}
