package camera;

import messages.PigeonChannel;

// A camera with its event stream and its features.
public class CameraController {
    public final PigeonChannel events;
    public final CameraFeatures features;

    public CameraController(PigeonChannel events, CameraFeatures features) {
        this.events = events;
        this.features = features;
    }
}
