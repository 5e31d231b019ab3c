/*
 * Registers a five-level nested chain for PigeonMessage with ChainUtil once, at class
 * initialization. It also exposes one shared encoder instance whose encode accepts no real
 * message.
 */
package app.util;

import encoding.MessageEncoder;
import encoding.MessageWriter;
import util.ChainUtil;

public final class ChainEncoder8 implements MessageEncoder {
    static {
        // This nests five begin calls around four add calls. The innermost begin holds
        // CodecTag(1), and the adds number 2, 3, 4 and 5 going outward to the final begin on
        // PigeonMessage.class.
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
     * INSTANCE is created after the static block in text order, so registration always precedes
     * it.
     */
    public static final ChainEncoder8 INSTANCE = new ChainEncoder8();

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
