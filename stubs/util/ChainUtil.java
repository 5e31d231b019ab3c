// Stands in for the encoder library's descriptor-chain builder.
package util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChainUtil {
    /** Every chain built so far, in build order. */
    public static final List<Object> BUILT = Collections.synchronizedList(new ArrayList<>());

    private ChainUtil() {
    }

    /** One level: type keyed to its inner value. */
    public static final class Link {
        public final Class<?> type;
        public final Object inner;

        Link(Class<?> type, Object inner) {
            this.type = type;
            this.inner = inner;
        }
    }

    /** A chain paired with a tag. */
    public static final class Tagged {
        public final Object chain;
        public final int tag;

        Tagged(Object chain, int tag) {
            this.chain = chain;
            this.tag = tag;
        }
    }

    public static Object chain(Class<?> type, Object inner) {
        return new Link(type, inner);
    }

    public static Object withTag(Object chain, int tag) {
        return new Tagged(chain, tag);
    }

    public static Object build(Object chain) {
        BUILT.add(chain);
        return chain;
    }

    public static Object begin(Class<?> type, Object inner) {
        return chain(type, inner);
    }

    public static Object add(Object chain, int tag) {
        return withTag(chain, tag);
    }

    public static Object register(Object chain) {
        return build(chain);
    }
}
