/*
 * Holds one shared instance. Loading the class builds a single PigeonMessage link carrying
 * CodecTag(1) with no withTag wrapping, and the built value is not kept.
 */
package app.util;

import static util.ChainUtil.build;
import static util.ChainUtil.chain;

import encoding.MessageEncoder;
import encoding.MessageWriter;

public final class NestedEncoder0 implements MessageEncoder {
    public static final NestedEncoder0 INSTANCE = new NestedEncoder0();

    static {
        build(chain(PigeonMessage.class, new CodecTag(1)));
    }

    // Always throws: NullPointerException for null, ClassCastException otherwise.
    @Override
    public final void encode(Object value, Object output) {
        if (value == null) {
            // If output is not a MessageWriter, this cast throws ClassCastException first.
            MessageWriter writer = (MessageWriter) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
