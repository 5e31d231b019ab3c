// Stands in for Kotlin's class reference (KClass) lookup.
package reflect;

public final class ClassNames {
    private final Class<?> c;

    private ClassNames(Class<?> c) {
        this.c = c;
    }

    public static ClassNames forClass(Class<?> c) {
        return new ClassNames(c);
    }

    /** Never null: "" for an anonymous class. */
    public String simpleName() {
        return c.getSimpleName();
    }
}
