// Stands in for the Flutter engine's answer to a method call.
package app.plugin;

import app.bridge.BridgeException;
import app.messaging.MessageReply;
import app.util.ExceptionDetails;

import java.util.Arrays;
import java.util.Collections;

/** Answers a channel call: [value] on success, an error list on failure. */
public final class ReplyResult implements MethodResult {
    public final MessageReply reply;

    public ReplyResult(MessageReply reply) {
        this.reply = reply;
    }

    @Override
    public void success(Object result) {
        reply.reply(Collections.singletonList(result));
    }

    @Override
    public void error(Throwable error) {
        if (error instanceof BridgeException) {
            BridgeException e = (BridgeException) error;
            reply.reply(Arrays.asList(e.code, e.message, e.details));
        } else {
            reply.reply(ExceptionDetails.describeException(error));
        }
    }
}
