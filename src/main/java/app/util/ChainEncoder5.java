/*
 * Registers a two-level chain for PigeonMessage at class initialization and offers one shared
 * encoder whose encode accepts no real message.
 */
package app.util;

import encoding.MessageEncoder;
import encoding.MessageWriter;
import util.ChainUtil;

public final class ChainEncoder5 implements MessageEncoder {
    static {
        // Two begin calls around one add: CodecTag(1) is innermost, and add 2 sits between the two
        // begins.
        ChainUtil.register(
            ChainUtil.begin(PigeonMessage.class,
                ChainUtil.add(
                    ChainUtil.begin(PigeonMessage.class, new CodecTag(1)),
                    2)));
    }

    public static final ChainEncoder5 INSTANCE = new ChainEncoder5();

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
