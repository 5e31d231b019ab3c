// Stands in for the Flutter engine's renderer: keeps its display listeners.
package io.flutter.embedding.engine.renderer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class j {
    public final Set<FlutterUiDisplayListener> listeners = new CopyOnWriteArraySet<>();

    public void a(FlutterUiDisplayListener listener) {
        listeners.add(listener);
    }

    public void g(FlutterUiDisplayListener listener) {
        listeners.remove(listener);
    }
}
