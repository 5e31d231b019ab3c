/*
 * Registers a nested chain describing PigeonMessage with ChainUtil once, when the class is first
 * initialized. It then exposes one shared encoder instance whose encode accepts no real message.
 */
package app.util;

import encoding.MessageEncoder;
import encoding.MessageWriter;
import util.ChainUtil;

public final class ChainEncoder7 implements MessageEncoder {
    static {
        // The chain is built inside out. The innermost begin pairs the type with CodecTag(1). Each
        // add then wraps the chain with the next number, and each begin wraps that again, so the
        // adds carry 2, 3, 4 and 5 from inside to outside.
        ChainUtil.register(
            ChainUtil.begin(PigeonMessage.class,
                ChainUtil.add(
                    ChainUtil.begin(PigeonMessage.class,
                        ChainUtil.add(
                            ChainUtil.begin(PigeonMessage.class,
                                ChainUtil.add(
                                    ChainUtil.begin(PigeonMessage.class,
                                        ChainUtil.add(
                                            ChainUtil.begin(PigeonMessage.class, new CodecTag(1)),
                                            2)),
                                    3)),
                            4)),
                    5)));
    }

    /**
     * Static initializers run in text order, so the chain is registered before INSTANCE is
     * created.
     */
    public static final ChainEncoder7 INSTANCE = new ChainEncoder7();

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
