// Stand-in for the Flutter engine's Dart executor: its messenger and the callback it runs.
package execution;

import io.flutter.embedding.engine.dart.DartMessenger;

import loader.LoaderBridge;

public class CodeExecutor {
    public final Object messenger = new DartMessenger();
    public volatile LoaderBridge runningCallback;

    public void executeCallback(LoaderBridge callback) {
        if (runningCallback != null) {
            throw new IllegalStateException("Dart is already running");
        }
        runningCallback = callback;
    }
}
