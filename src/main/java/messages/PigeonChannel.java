package messages;

import android.os.Handler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.Collections;

/**
 * A pigeon message channel. As a camera's event stream it also holds the handler of the thread
 * that sends the events and the camera event api they go out on.
 */
public class PigeonChannel extends BasicMessageChannel {
    public Object handler;
    public Object api;

    public PigeonChannel(BinaryMessenger messenger, String name, MessageCodec codec, int kind) {
        super(messenger, name, codec, kind);
    }

    // Sends the error text as a camera error event on the handler's thread. (Borrowed minimal
    // copy: the threading area's version posts TaskDispatcher 18.)
    public void sendError(String description) {
        ((Handler) handler).post(() -> send(Collections.singletonList(description), null));
    }
}
