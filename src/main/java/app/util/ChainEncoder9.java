/*
 * Registers the deepest chain for PigeonMessage with ChainUtil once, at class initialization, and
 * exposes a single shared encoder whose encode accepts no real message.
 */
package app.util;

import encoding.MessageEncoder;
import encoding.MessageWriter;
import util.ChainUtil;

public final class ChainEncoder9 implements MessageEncoder {
    static {
        // Six begin calls nest around five add calls. The innermost begin pairs the type with
        // CodecTag(1), and the adds carry 2, 3, 4, 5 and 6 going outward, with 6 just inside the
        // final begin on PigeonMessage.class.
        ChainUtil.register(
            ChainUtil.begin(PigeonMessage.class,
                ChainUtil.add(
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
                            5)),
                    6)));
    }

    /**
     * Static initializers run in text order, so the chain is registered before this instance
     * exists.
     */
    public static final ChainEncoder9 INSTANCE = new ChainEncoder9();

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
