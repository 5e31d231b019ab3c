/*
 * Answers one WebChromeClient channel call, chosen by index. Index 0 registers a new HostObject
 * under the identifier Dart sent as the first argument. Any other index takes the HostObject from
 * the first argument and stores the boolean from the second as the value one of its callbacks
 * returns. Success replies with a one-element list holding null; any throwable, including a bad
 * cast, is passed to PigeonUtils.wrapError and its result is the reply.
 */
package app.bridge;

import unnamed.PigeonUtils;

import app.messaging.MessageHandler;
import app.messaging.MessageReply;

import java.util.Collections;
import java.util.List;

/** WebChromeClient calls: 0 creates one under Dart's id, 1 to 5 set its synchronous return values. */
public final class ChannelHandler implements MessageHandler {
    public final CookieManagerApi api;
    public final int index;

    public ChannelHandler(CookieManagerApi api, int index) {
        this.api = api;
        this.index = index;
    }

    @Override
    public void onMessage(Object message, MessageReply reply) {
        List args = (List) message;
        List result;
        try {
            if (index == 0) {
                api.apiHolder.instanceManager.addInstance((Long) args.get(0), new HostObject(api));
            } else {
                HostObject client = (HostObject) args.get(0);
                boolean value = (Boolean) args.get(1);
                switch (index) {
                    case 1:
                        client.returnValueForOnShowFileChooser = value;
                        break;
                    case 2:
                        client.returnValueForOnConsoleMessage = value;
                        break;
                    case 3:
                        client.returnValueForOnJsAlert = value;
                        break;
                    case 4:
                        client.returnValueForOnJsConfirm = value;
                        break;
                    // Every index above 4 also lands here, so each of them sets the prompt value.
                    default:
                        client.returnValueForOnJsPrompt = value;
                        break;
                }
            }
            result = Collections.singletonList(null);
        } catch (Throwable t) {
            result = PigeonUtils.wrapError(t);
        }
        reply.reply(result);
    }
}
