package camera;

// A task run for one camera.
public class CameraTask {
    public final CameraController camera;

    public CameraTask(CameraController camera) {
        this.camera = camera;
    }
}
