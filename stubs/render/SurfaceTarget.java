// Stands in for the Flutter engine's render surface.
package render;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public interface SurfaceTarget {
    void attach(FlutterRenderer renderer);

    void detach();

    void resume();
}
