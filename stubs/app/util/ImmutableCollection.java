// Stands in for the immutable-collections library's base collection (a set view here).
package app.util;

import collections.FrozenList;
import java.util.AbstractSet;
import java.util.Iterator;

public abstract class ImmutableCollection extends AbstractSet {
    /** The list view a subclass builds on first use. */
    public FrozenList cachedList;

    /** Copies the elements into dst from index 0; returns how many. */
    public abstract int copyIntoArray(Object[] dst);

    public Iterator iterate() {
        return iterator();
    }
}
