// Stands in for the Flutter engine's display listener (no members are called).
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {}
