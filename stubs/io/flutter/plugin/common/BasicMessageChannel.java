// Stand-in for the Flutter engine's message channel: encodes, sends and decodes through a codec.
package io.flutter.plugin.common;

import android.util.Log;

import app.messaging.MessageHandler;
import app.messaging.MessageReply;

public class BasicMessageChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec codec;

    /** kind picks the engine's task queue; one queue here, so it is not used. */
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** A handler that throws gets a null answer sent back. */
    public void setMessageHandler(MessageHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            try {
                handler.onMessage(codec.decodeMessage(message), value -> reply.reply(codec.encodeMessage(value)));
            } catch (RuntimeException e) {
                Log.e("BasicMessageChannel#" + name, "Failed to handle message", e);
                reply.reply(null);
            }
        });
    }

    public void send(Object message, MessageReply callback) {
        messenger.send(name, codec.encodeMessage(message), reply -> {
            try {
                callback.reply(codec.decodeMessage(reply));
            } catch (RuntimeException e) {
                Log.e("BasicMessageChannel#" + name, "Failed to handle message reply", e);
            }
        });
    }
}
