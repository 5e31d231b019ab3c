package messages;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class PigeonChannel extends BasicMessageChannel {
    public PigeonChannel(BinaryMessenger messenger, String name, MessageCodec codec, int kind) {
        super(messenger, name, codec, kind);
    }
}
