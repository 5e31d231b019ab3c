// Stands in for the Flutter engine's render surface.
package render;

import io.flutter.embedding.engine.renderer.j;

public interface SurfaceTarget {
    void attach(j renderer);

    void detach();

    void resume();
}
