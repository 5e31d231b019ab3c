// Stands in for the immutable-collections library's list.
package collections;

import java.util.AbstractList;
import java.util.Collection;

public abstract class FrozenList extends AbstractList {
    /** The elements of c in its iteration order; a FrozenList is returned as it is. */
    public static FrozenList copyOf(Collection c) {
        if (c instanceof FrozenList) {
            return (FrozenList) c;
        }
        return new ArrayFrozenList(c.toArray());
    }

    /** Copies the elements into dst from index 0; returns how many. */
    public int copyIntoArray(Object[] dst) {
        int n = size();
        for (int i = 0; i < n; i++) {
            dst[i] = get(i);
        }
        return n;
    }

    @Override
    public ListCursor listIterator(int index) {
        return new ListCursor(this, index);
    }
}
