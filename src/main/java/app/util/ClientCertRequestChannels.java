/*
 * Registers message handlers for three named channels, cancel, ignore and proceed, on the given
 * messenger, all using one codec that is chosen once before the first channel is built. Each
 * handler gets the same api plus index 0, 1 or 2. That index is the only thing telling the
 * handlers apart, so it must stay paired with its channel name. Passing a null api clears all
 * three handlers instead of registering them.
 */
package app.util;

import app.bridge.ClientCertRequestApi;
import bridge.ClientCertRequestHandler;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.BasicMessageChannel;
import bridge.ApiRegistrar;

public abstract class ClientCertRequestChannels {
    public static void setUpClientCertRequestApi(BinaryMessenger messenger, ClientCertRequestApi api) {
        final String channelName = "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.cancel";
        // A null messenger throws NullPointerException before any channel is created, so no
        // handler is changed.
        if (messenger == null) {
            throw null;
        }
        MessageCodec messageCodec;
        ApiRegistrar apiHolder;
        // The api holder's codec is used when one is reachable; otherwise, including for a null
        // api, a new unnamed.PigeonCodec(3) serves all three channels.
        if (api != null && (apiHolder = api.apiHolder) != null) {
            messageCodec = apiHolder.codec();
        } else {
            messageCodec = new unnamed.PigeonCodec(3);
        }
        BasicMessageChannel channel = new BasicMessageChannel(messenger, channelName, messageCodec, 2);
        if (api != null) {
            channel.setMessageHandler(new ClientCertRequestHandler(api, 0));
        } else {
            channel.setMessageHandler(null);
        }
        final String channelName2 = "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.ignore";
        BasicMessageChannel channel2 = new BasicMessageChannel(messenger, channelName2, messageCodec, 2);
        if (api != null) {
            channel2.setMessageHandler(new ClientCertRequestHandler(api, 1));
        } else {
            channel2.setMessageHandler(null);
        }
        final String channelName3 = "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.proceed";
        BasicMessageChannel channel3 = new BasicMessageChannel(messenger, channelName3, messageCodec, 2);
        if (api != null) {
            channel3.setMessageHandler(new ClientCertRequestHandler(api, 2));
        } else {
            channel3.setMessageHandler(null);
        }
    }
}
