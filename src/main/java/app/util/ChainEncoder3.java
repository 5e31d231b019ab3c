/*
 * Registers a three-level PigeonMessage chain with ChainUtil on class initialization, and exposes
 * a single shared encoder whose encode accepts no real message.
 */
package app.util;

import encoding.MessageEncoder;
import encoding.MessageWriter;
import util.ChainUtil;

public final class ChainEncoder3 implements MessageEncoder {
    static {
        // Built inside out: CodecTag(1) goes in the innermost begin, then add 2, a begin, add 3,
        // and the outer begin on PigeonMessage.class.
        ChainUtil.register(
            ChainUtil.begin(PigeonMessage.class,
                ChainUtil.add(
                    ChainUtil.begin(PigeonMessage.class,
                        ChainUtil.add(
                            ChainUtil.begin(PigeonMessage.class, new CodecTag(1)),
                            2)),
                    3)));
    }

    public static final ChainEncoder3 INSTANCE = new ChainEncoder3();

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
