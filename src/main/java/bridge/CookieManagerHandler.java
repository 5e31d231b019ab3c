/*
 * Runs one CookieManager call, chosen by index, taking the manager from the first argument. Index
 * 0 is the exception: it registers CookieManager.getInstance() under the identifier Dart sent.
 * Every case except 2 replies once at the end with a one-element list. That list holds the cookie
 * string for index 4 and above, null for the others, or the wrapped error. Index 2 replies later
 * from the removal callback.
 */
package bridge;

import unnamed.PigeonUtils;

import android.webkit.CookieManager;
import android.webkit.WebView;

import app.bridge.CookieManagerApi;
import app.messaging.MessageHandler;
import app.messaging.MessageReply;

import java.util.Collections;
import java.util.List;

/** CookieManager calls: 0 instance, 1 setCookie, 2 removeAllCookies, 3 setAcceptThirdPartyCookies, 4 getCookies. */
public final class CookieManagerHandler implements MessageHandler {
    public final CookieManagerApi api;
    public final int index;

    public CookieManagerHandler(CookieManagerApi api, int index) {
        this.api = api;
        this.index = index;
    }

    @Override
    public void onMessage(Object message, MessageReply reply) {
        List args = (List) message;
        List result;
        try {
            Object value = null;
            switch (index) {
                case 0:
                    api.apiHolder.instanceManager.addInstance((Long) args.get(0), CookieManager.getInstance());
                    break;
                case 1:
                    ((CookieManager) args.get(0)).setCookie((String) args.get(1), (String) args.get(2));
                    break;
                case 2:
                    // Answered when the cookie manager reports whether any cookie was removed.
                    ((CookieManager) args.get(0)).removeAllCookies(removed -> reply.reply(Collections.singletonList(removed)));
                    // Returning here skips the shared reply below, so this call is answered only
                    // once, from the callback.
                    return;
                case 3:
                    ((CookieManager) args.get(0)).setAcceptThirdPartyCookies((WebView) args.get(1), (Boolean) args.get(2));
                    break;
                default:
                    value = ((CookieManager) args.get(0)).getCookie((String) args.get(1));
                    break;
            }
            result = Collections.singletonList(value);
        } catch (Throwable t) {
            result = PigeonUtils.wrapError(t);
        }
        reply.reply(result);
    }
}
