// Stand-in for the Kotlin standard library's one-element listOf (obfuscated name).
package d7;

import java.util.Collections;
import java.util.List;

public final class ye {
    /** An immutable one-element list; x may be null. */
    public static List b(Object x) {
        return Collections.singletonList(x);
    }
}
