package bridge;

import app.bridge.BridgeException;
import app.messaging.MessageReply;

import java.util.List;

import webview.EmptyReply;

// Turns the answer on a channel into success or error on the reply.
public class ErrorReporter implements MessageReply {
    public final EmptyReply reply;
    public final String channelName;
    public final int kind;

    public ErrorReporter(EmptyReply reply, String channelName, int kind) {
        this.reply = reply;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public void reply(Object response) {
        // A list of more than one element is an error triple; a shorter list is success; anything
        // else means Dart could not be reached.
        if (response instanceof List) {
            List list = (List) response;
            if (list.size() > 1) {
                reply.error(new BridgeException((String) list.get(0), (String) list.get(1), list.get(2)));
            } else {
                reply.success();
            }
        } else {
            reply.error(new BridgeException("channel-error",
                    "Unable to establish connection on channel: '" + channelName + "'.", ""));
        }
    }
}
