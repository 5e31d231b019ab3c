/*
 * Stores a camera's features by name string; two getters cast the metering-point entries.
 */
package camera;

import java.util.HashMap;
import java.util.Map;

// A camera's features by name.
public class CameraFeatures {
    public final Map map = new HashMap();

    public PointFeature exposurePointFeature() {
        // Gives null when the key is absent.
        return (PointFeature) map.get("EXPOSURE_POINT");
    }

    public PointFeature focusPointFeature() {
        return (PointFeature) map.get("FOCUS_POINT");
    }
}
