package webview;

import app.bridge.BridgeException;
import app.messaging.MessageReply;
import app.result.Failure;
import app.result.Outcome;

import callbacks.ReplyCallback;

import java.util.List;

import kotlin.Unit;

// Turns the answer on JavaScriptChannel.postMessage into the callback's outcome.
public class ReplyAdapter implements MessageReply {
    public final ReplyCallback callback;
    public final int kind;

    public ReplyAdapter(ReplyCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void reply(Object response) {
        // A list of more than one element is an error triple; a shorter list is success; anything
        // else means Dart could not be reached.
        if (response instanceof List) {
            List list = (List) response;
            if (list.size() > 1) {
                callback.onOutcome(new Outcome(new Failure(
                        new BridgeException((String) list.get(0), (String) list.get(1), list.get(2)))));
            } else {
                callback.onOutcome(new Outcome(Unit.INSTANCE));
            }
        } else {
            callback.onOutcome(new Outcome(new Failure(new BridgeException("channel-error",
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage'.",
                    ""))));
        }
    }
}
