package features;

// The current value of a camera feature.
public class FeatureValue {
    public final Object value;

    public FeatureValue(Object value) {
        this.value = value;
    }
}
