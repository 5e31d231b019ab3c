package preview;

import android.util.Size;

// The camera's resolution feature: the chosen preview size.
public class ResolutionFeature {
    public final Size previewSize;

    public ResolutionFeature(Size previewSize) {
        this.previewSize = previewSize;
    }
}
