// Stand-in for the Flutter engine's channel message handler.
package app.messaging;

public interface MessageHandler {
    void onMessage(Object message, MessageReply reply);
}
