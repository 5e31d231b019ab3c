package messages;

import android.os.Handler;

import app.threading.TaskDispatcher;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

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

    // Sends the error text as a camera error event on the handler's thread.
    public void sendError(String description) {
        ((Handler) handler).post(new TaskDispatcher(18, this, description));
    }
}
