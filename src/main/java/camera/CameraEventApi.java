package camera;

import io.flutter.plugin.common.BinaryMessenger;

// Where a camera's events go: the messenger and the channel-name suffix of this camera.
public class CameraEventApi {
    public final BinaryMessenger messenger;
    public final String suffix;

    public CameraEventApi(BinaryMessenger messenger, String suffix) {
        this.messenger = messenger;
        this.suffix = suffix.isEmpty() ? "" : "." + suffix;
    }
}
