/*
 * Registers a two-level PigeonMessage chain with ChainUtil once, when the class initializes, and
 * exposes one shared encoder that accepts no real message.
 */
package app.util;

import encoding.MessageEncoder;
import encoding.MessageWriter;
import util.ChainUtil;

public final class ChainEncoder4 implements MessageEncoder {
    static {
        // A single add wraps a begin holding CodecTag(1) with the number 2, and the outer begin
        // ties that to PigeonMessage.
        ChainUtil.register(
            ChainUtil.begin(PigeonMessage.class,
                ChainUtil.add(
                    ChainUtil.begin(PigeonMessage.class, new CodecTag(1)),
                    2)));
    }

    public static final ChainEncoder4 INSTANCE = new ChainEncoder4();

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
