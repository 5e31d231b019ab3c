// Stands in for the Flutter engine's image surface: renderer, display listener and view.
package render;

import android.view.View;

import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class ImageSurface {
    public FlutterRenderer renderer;
    public final FlutterUiDisplayListener displayListener;
    public final View view;

    public ImageSurface(View view, FlutterUiDisplayListener displayListener) {
        this.view = view;
        this.displayListener = displayListener;
    }
}
