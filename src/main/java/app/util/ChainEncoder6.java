/*
 * Registers a two-level PigeonMessage chain with ChainUtil on first class use, and exposes one
 * shared encoder that accepts no real message.
 */
package app.util;

import encoding.MessageEncoder;
import encoding.MessageWriter;
import util.ChainUtil;

public final class ChainEncoder6 implements MessageEncoder {
    static {
        // The inner begin holds CodecTag(1), add wraps it with 2, and the outer begin wraps that
        // result.
        ChainUtil.register(
            ChainUtil.begin(PigeonMessage.class,
                ChainUtil.add(
                    ChainUtil.begin(PigeonMessage.class, new CodecTag(1)),
                    2)));
    }

    public static final ChainEncoder6 INSTANCE = new ChainEncoder6();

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
