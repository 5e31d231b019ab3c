// Stand-in for the Flutter engine's method channel: a named channel on a messenger.
package channels;

import io.flutter.plugin.common.BinaryMessenger;

public class CallbackChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public CallbackChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }
}
