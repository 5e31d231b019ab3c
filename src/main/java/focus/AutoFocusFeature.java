package focus;

// The camera's auto focus feature; mode is its current mode.
public class AutoFocusFeature {
    public int mode;

    public AutoFocusFeature(int mode) {
        this.mode = mode;
    }
}
