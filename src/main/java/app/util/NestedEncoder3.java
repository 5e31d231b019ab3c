/*
 * Holds one shared instance. Loading the class builds a three-level PigeonMessage chain, whose
 * innermost link carries CodecTag(1) and whose outer links are tagged 2 and 3; the built value is
 * not kept.
 */
package app.util;

import static util.ChainUtil.build;
import static util.ChainUtil.chain;
import static util.ChainUtil.withTag;

import encoding.MessageEncoder;
import encoding.MessageWriter;

public final class NestedEncoder3 implements MessageEncoder {
    public static final NestedEncoder3 INSTANCE = new NestedEncoder3();

    static {
        build(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class, withTag(chain(PigeonMessage.class, new CodecTag(1)), 2)), 3)));
    }

    // Always throws: NullPointerException for null, ClassCastException otherwise.
    @Override
    public final void encode(Object value, Object output) {
        if (value == null) {
            // If output is not a MessageWriter, this cast throws ClassCastException before the
            // NullPointerException.
            MessageWriter writer = (MessageWriter) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
