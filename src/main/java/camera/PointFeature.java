package camera;

// A metering point feature; properties are the camera's CameraProperties.
public class PointFeature {
    public final Object properties;

    public PointFeature(Object properties) {
        this.properties = properties;
    }
}
