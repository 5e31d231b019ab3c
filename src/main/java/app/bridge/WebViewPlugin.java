/*
 * Wires the webview channels to the engine's BinaryMessenger while the plugin is attached. On
 * attach it builds one ApiRegistrar around a new InstanceRegistry. It hands that registrar,
 * wrapped in per-channel API objects, to the client-certificate, cookie-manager and
 * WebChromeClient setups and to the WebStorage instance channel. On detach it passes null in place
 * of each API object and clears the WebStorage handler directly.
 */
package app.bridge;

import app.util.ClientCertRequestChannels;
import app.util.CookieManagerChannels;
import app.util.WebChromeClientSetup;

import bridge.ApiRegistrar;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

import messages.PigeonChannel;

import webview.InstanceRegistry;

/** The webview plugin: registers the webview channels on attach and clears them on detach. */
public final class WebViewPlugin implements FlutterPlugin {
    static final String WEB_STORAGE_INSTANCE = "dev.flutter.pigeon.webview_flutter_android.WebStorage.instance";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        // Every channel shares this one registrar and its registry, so an object registered
        // through one channel can be resolved as an argument on another.
        ApiRegistrar registrar = new ApiRegistrar(messenger, new InstanceRegistry());
        ClientCertRequestChannels.setUpClientCertRequestApi(messenger, new ClientCertRequestApi(registrar));
        CookieManagerChannels.setUpCookieManagerApi(messenger, new CookieManagerApi(registrar));
        WebChromeClientSetup.setUp(messenger, new CookieManagerApi(registrar));
        // The registrar's codec turns arguments tagged 128 back into the registered instances.
        new PigeonChannel(messenger, WEB_STORAGE_INSTANCE, registrar.codec(), 2)
                .setMessageHandler(new CallbackDispatcher(new WebStorageApi(registrar), 0));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        ClientCertRequestChannels.setUpClientCertRequestApi(messenger, null);
        CookieManagerChannels.setUpCookieManagerApi(messenger, null);
        WebChromeClientSetup.setUp(messenger, null);
        messenger.setMessageHandler(WEB_STORAGE_INSTANCE, null);
    }
}
