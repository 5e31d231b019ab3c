/*
 * Registers a three-level nested chain for PigeonMessage once, at class initialization, and
 * exposes one shared encoder whose encode accepts no real message.
 */
package app.util;

import encoding.MessageEncoder;
import encoding.MessageWriter;
import util.ChainUtil;

public final class ChainEncoder1 implements MessageEncoder {
    static {
        // The innermost begin pairs the type with CodecTag(1). Add 2 wraps it, a begin wraps that,
        // and add 3 sits just inside the outermost begin.
        ChainUtil.register(
            ChainUtil.begin(PigeonMessage.class,
                ChainUtil.add(
                    ChainUtil.begin(PigeonMessage.class,
                        ChainUtil.add(
                            ChainUtil.begin(PigeonMessage.class, new CodecTag(1)),
                            2)),
                    3)));
    }

    public static final ChainEncoder1 INSTANCE = new ChainEncoder1();

    // A null message fails after the writer cast; any other message is rejected.
    @Override
    public void encode(Object msg, Object stream) {
        if (msg == null) {
            MessageWriter w = (MessageWriter) stream;
            throw null;
        }
        throw new ClassCastException();
    }
}
