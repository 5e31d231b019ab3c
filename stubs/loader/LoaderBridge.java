// Stand-in for the Flutter engine's injector, application info and Dart callback (one class, three roles).
package loader;

import android.content.res.AssetManager;

import io.flutter.view.FlutterCallbackInformation;

import loading.LoaderState;

public final class LoaderBridge {
    private static LoaderBridge instance;

    public Object state;
    public Object assetPath;
    public final AssetManager assets;
    public final FlutterCallbackInformation callback;
    public final int kind;

    public LoaderBridge(AssetManager assets, String assetPath, FlutterCallbackInformation callback, int kind) {
        this.assets = assets;
        this.assetPath = assetPath;
        this.callback = callback;
        this.kind = kind;
    }

    /** The injector; its state is the loader, whose config holds the app's asset path. */
    public static synchronized LoaderBridge get() {
        if (instance == null) {
            instance = new LoaderBridge(null, null, null, 0);
            instance.state = new LoaderState(new LoaderBridge(null, "flutter_assets", null, 1));
        }
        return instance;
    }
}
