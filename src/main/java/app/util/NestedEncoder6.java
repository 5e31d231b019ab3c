/*
 * Holds one shared instance. Loading the class builds a seven-level PigeonMessage chain, whose
 * innermost link carries CodecTag(1) and where each enclosing link is tagged by withTag with the
 * next number, 2 through 7. The built value is not kept, so nothing in this class reads it later.
 */
package app.util;

import static util.ChainUtil.build;
import static util.ChainUtil.chain;
import static util.ChainUtil.withTag;

import encoding.MessageEncoder;
import encoding.MessageWriter;

public final class NestedEncoder6 implements MessageEncoder {
    public static final NestedEncoder6 INSTANCE = new NestedEncoder6();

    static {
        build(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class, new CodecTag(1)), 2)), 3)), 4)), 5)), 6)),
                7)));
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
