// Stands in for the Kotlin collections size hint.
package collect;

import java.util.Collection;

public final class SizeHints {
    private SizeHints() {}

    public static int sizeOrDefault(Iterable iterable, int fallback) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : fallback;
    }
}
