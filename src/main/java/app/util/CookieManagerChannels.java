/*
 * Registers message handlers for five named channels, instance, setCookie, removeAllCookies,
 * setAcceptThirdPartyCookies and getCookies, on the given messenger. All five share one codec that
 * is picked before the first channel is built. Every handler gets the same api plus an index from
 * 0 to 4. That index is the only thing telling them apart, so it must stay paired with its channel
 * name when channels are added or reordered. A null api clears all five handlers instead of
 * registering any.
 */
package app.util;

import app.bridge.CookieManagerApi;
import bridge.CookieManagerHandler;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.BasicMessageChannel;
import bridge.ApiRegistrar;

public abstract class CookieManagerChannels {
    public static void setUpCookieManagerApi(BinaryMessenger messenger, CookieManagerApi api) {
        String channelName = "dev.flutter.pigeon.webview_flutter_android.CookieManager.instance";
        // A null messenger throws NullPointerException before any channel exists, so no handler is
        // changed.
        if (messenger == null) {
            throw null;
        }
        MessageCodec messageCodec;
        ApiRegistrar apiHolder;
        // The codec comes from the api holder when one is reachable; a null api or a null holder
        // falls back to a new unnamed.PigeonCodec(3), used for all five channels.
        if (api != null && (apiHolder = api.apiHolder) != null) {
            messageCodec = apiHolder.codec();
        } else {
            messageCodec = new unnamed.PigeonCodec(3);
        }
        BasicMessageChannel channel = new BasicMessageChannel(messenger, channelName, messageCodec, 2);
        if (api != null) {
            channel.setMessageHandler(new CookieManagerHandler(api, 0));
        } else {
            channel.setMessageHandler(null);
        }
        String channelName2 = "dev.flutter.pigeon.webview_flutter_android.CookieManager.setCookie";
        BasicMessageChannel channel2 = new BasicMessageChannel(messenger, channelName2, messageCodec, 2);
        if (api != null) {
            channel2.setMessageHandler(new CookieManagerHandler(api, 1));
        } else {
            channel2.setMessageHandler(null);
        }
        String channelName3 = "dev.flutter.pigeon.webview_flutter_android.CookieManager.removeAllCookies";
        BasicMessageChannel channel3 = new BasicMessageChannel(messenger, channelName3, messageCodec, 2);
        if (api != null) {
            channel3.setMessageHandler(new CookieManagerHandler(api, 2));
        } else {
            channel3.setMessageHandler(null);
        }
        String channelName4 = "dev.flutter.pigeon.webview_flutter_android.CookieManager.setAcceptThirdPartyCookies";
        BasicMessageChannel channel4 = new BasicMessageChannel(messenger, channelName4, messageCodec, 2);
        if (api != null) {
            channel4.setMessageHandler(new CookieManagerHandler(api, 3));
        } else {
            channel4.setMessageHandler(null);
        }
        String channelName5 = "dev.flutter.pigeon.webview_flutter_android.CookieManager.getCookies";
        BasicMessageChannel channel5 = new BasicMessageChannel(messenger, channelName5, messageCodec, 2);
        if (api != null) {
            channel5.setMessageHandler(new CookieManagerHandler(api, 4));
        } else {
            channel5.setMessageHandler(null);
        }
    }
}
