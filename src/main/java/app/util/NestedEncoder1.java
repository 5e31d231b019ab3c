/*
 * Holds one shared instance. Loading the class builds a two-level PigeonMessage chain, an inner
 * link carrying CodecTag(1) wrapped in an outer link tagged 2; the built value is not kept.
 */
package app.util;

import static util.ChainUtil.build;
import static util.ChainUtil.chain;
import static util.ChainUtil.withTag;

import encoding.MessageEncoder;
import encoding.MessageWriter;

public final class NestedEncoder1 implements MessageEncoder {
    public static final NestedEncoder1 INSTANCE = new NestedEncoder1();

    static {
        build(chain(PigeonMessage.class, withTag(chain(PigeonMessage.class, new CodecTag(1)), 2)));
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
