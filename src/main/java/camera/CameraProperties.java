/*
 * Wraps a camera's CameraCharacteristics so its static properties can be handed around as one
 * value.
 */
package camera;

import android.hardware.camera2.CameraCharacteristics;

// A camera's static characteristics.
public class CameraProperties {
    public final CameraCharacteristics characteristics;

    public CameraProperties(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }
}
