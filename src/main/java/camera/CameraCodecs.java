package camera;

import io.flutter.plugin.common.MessageCodec;

import unnamed.PigeonCodec;

// The codec of the camera's pigeon channels; the events carry standard values only.
public final class CameraCodecs {
    public static final MessageCodec CODEC = new PigeonCodec(2);
}
