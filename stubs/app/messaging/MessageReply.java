// Stand-in for the Flutter engine's channel reply callback.
package app.messaging;

public interface MessageReply {
    void reply(Object reply);
}
