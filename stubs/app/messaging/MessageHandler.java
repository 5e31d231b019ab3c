// Stand-in for the Flutter engine's channel message handler (decoded message in, reply out).
package app.messaging;

public interface MessageHandler {
    void onMessage(Object message, MessageReply reply);
}
