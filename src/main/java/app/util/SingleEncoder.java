/*
 * Registers the simplest chain, a single begin for PigeonMessage, at class initialization, and
 * exposes one shared encoder that accepts no real message.
 */
package app.util;

import encoding.MessageEncoder;
import encoding.MessageWriter;
import util.ChainUtil;

public final class SingleEncoder implements MessageEncoder {
    static {
        // There is no add step here: the chain is just the type paired with CodecTag(1).
        ChainUtil.register(
                ChainUtil.begin(PigeonMessage.class, new CodecTag(1)));
    }

    public static final SingleEncoder INSTANCE = new SingleEncoder();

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
