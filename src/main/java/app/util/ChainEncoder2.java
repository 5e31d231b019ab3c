/*
 * Registers a three-level nested PigeonMessage chain with ChainUtil when the class initializes,
 * and exposes one shared encoder whose encode accepts no real message.
 */
package app.util;

import encoding.MessageEncoder;
import encoding.MessageWriter;
import util.ChainUtil;

public final class ChainEncoder2 implements MessageEncoder {
    static {
        // Three begin calls nest around two add calls. CodecTag(1) is innermost, and the adds
        // carry 2 and then 3 going outward.
        ChainUtil.register(
            ChainUtil.begin(PigeonMessage.class,
                ChainUtil.add(
                    ChainUtil.begin(PigeonMessage.class,
                        ChainUtil.add(
                            ChainUtil.begin(PigeonMessage.class, new CodecTag(1)),
                            2)),
                    3)));
    }

    public static final ChainEncoder2 INSTANCE = new ChainEncoder2();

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
