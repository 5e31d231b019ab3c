/*
 * Gives subclasses a string form and a hash code based on their simple class name, chosen through
 * the kind switch. The constructor always sets kind to 1.
 */
package app.util;

import reflect.ClassNames;

/**
 * Base class whose string form is its simple class name.
 */
public abstract class TaggedObject {
    public final int kind;

    public TaggedObject() {
        kind = 1;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return ClassNames.forClass(getClass()).simpleName();
            default:
                return super.toString();
        }
    }

    @Override
    public int hashCode() {
        switch (kind) {
            case 1:
                // All instances of one class therefore share a hash code, because it comes only
                // from the class name.
                return toString().hashCode();
            default:
                return super.hashCode();
        }
    }
}
