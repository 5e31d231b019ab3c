/*
 * Holds one shared instance. Loading the class builds a twelve-level PigeonMessage chain, whose
 * innermost link carries CodecTag(1) and where each enclosing link is tagged by withTag with the
 * next number, 2 through 12. The built value is not kept, and encode never reads it.
 */
package app.util;

import static util.ChainUtil.build;
import static util.ChainUtil.chain;
import static util.ChainUtil.withTag;

import encoding.MessageEncoder;
import encoding.MessageWriter;

public final class NestedEncoder11 implements MessageEncoder {
    public static final NestedEncoder11 INSTANCE = new NestedEncoder11();

    static {
        build(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class,
                withTag(chain(PigeonMessage.class, new CodecTag(1)), 2)), 3)), 4)), 5)), 6)),
                7)), 8)), 9)), 10)), 11)), 12)));
    }

    // Always throws: NullPointerException for null, ClassCastException otherwise.
    @Override
    public final void encode(Object value, Object output) {
        if (value == null) {
            // If output is not a MessageWriter, this cast throws ClassCastException before the
            // NullPointerException is reached.
            MessageWriter writer = (MessageWriter) output;
            throw null;
        }
        // Every non-null value ends here, whatever its type.
        throw new ClassCastException();
    }
}
