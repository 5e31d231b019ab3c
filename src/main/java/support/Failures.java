/*
 * Every helper throws unconditionally despite its void return, so callers still need their own
 * return or throw afterwards. outOfRange reports both numbers, e.g. "position 5, limit 3".
 */
package support;

import java.lang.reflect.Type;

/** Throw helpers: none of them returns normally. */
public final class Failures {
    private Failures() {}

    public static void unsupportedType(Type type, String prefix) {
        throw new RuntimeException(prefix + type);
    }

    public static void outOfRange(int position, int limit) {
        throw new IndexOutOfBoundsException("position " + position + ", limit " + limit);
    }

    public static void unexpected() {
        throw new IllegalArgumentException();
    }
}
