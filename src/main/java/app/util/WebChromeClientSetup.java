/*
 * Wires six named message channels on the given messenger, one per WebChromeClient operation, all
 * sharing one codec. Each channel gets a ChannelHandler bound to the api with its own index from 0
 * to 5. With a null api, every handler is cleared instead.
 */
package app.util;

import app.bridge.ChannelHandler;
import app.bridge.CookieManagerApi;
import messages.PigeonChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import bridge.ApiRegistrar;
import unnamed.PigeonCodec;

public abstract class WebChromeClientSetup {
    public static void setUp(BinaryMessenger binaryMessenger, CookieManagerApi api) {
        MessageCodec codec;
        PigeonChannel channel;
        String channelName;
        ApiRegistrar apiHolder;
        // The codec comes from the api's holder when both exist. Otherwise a PigeonCodec built
        // with 3 is used, so the channels are still set up without an api.
        if (api != null && (apiHolder = api.apiHolder) != null) {
            codec = apiHolder.codec();
        } else {
            codec = new PigeonCodec(3);
        }
        channelName =
            "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.pigeon_defaultConstructor";
        // Each PigeonChannel gets the messenger, the name, the shared codec and 2. The local
        // variable is reused for all six channels, and no reference is kept after the handler is
        // set.
        channel = new PigeonChannel(binaryMessenger, channelName, codec, 2);
        if (api != null) {
            // Indices 0 to 5 follow the order in which the channels are set up here, from this
            // constructor channel to the OnJsPrompt one.
            channel.setMessageHandler(new ChannelHandler(api, 0));
        } else {
            channel.setMessageHandler(null);
        }

        channelName =
            "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnShowFileChooser";
        channel = new PigeonChannel(binaryMessenger, channelName, codec, 2);
        if (api != null) {
            channel.setMessageHandler(new ChannelHandler(api, 1));
        } else {
            channel.setMessageHandler(null);
        }

        channelName =
            "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnConsoleMessage";
        channel = new PigeonChannel(binaryMessenger, channelName, codec, 2);
        if (api != null) {
            channel.setMessageHandler(new ChannelHandler(api, 2));
        } else {
            channel.setMessageHandler(null);
        }

        channelName =
            "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsAlert";
        channel = new PigeonChannel(binaryMessenger, channelName, codec, 2);
        if (api != null) {
            channel.setMessageHandler(new ChannelHandler(api, 3));
        } else {
            channel.setMessageHandler(null);
        }

        channelName =
            "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsConfirm";
        channel = new PigeonChannel(binaryMessenger, channelName, codec, 2);
        if (api != null) {
            channel.setMessageHandler(new ChannelHandler(api, 4));
        } else {
            channel.setMessageHandler(null);
        }

        channelName =
            "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsPrompt";
        channel = new PigeonChannel(binaryMessenger, channelName, codec, 2);
        if (api != null) {
            channel.setMessageHandler(new ChannelHandler(api, 5));
        } else {
            channel.setMessageHandler(null);
        }
    }
}
