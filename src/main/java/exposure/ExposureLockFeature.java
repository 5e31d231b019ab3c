package exposure;

// The camera's exposure lock feature; mode is its current mode.
public class ExposureLockFeature {
    public int mode;

    public ExposureLockFeature(int mode) {
        this.mode = mode;
    }
}
