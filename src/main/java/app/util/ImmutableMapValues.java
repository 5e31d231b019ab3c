/*
 * Values view over a FrozenMap: iteration, array copying and contains delegate to the entries
 * list, while size comes from the map's size field.
 */
package app.util;

import collections.FrozenList;
import collections.FrozenMap;
import java.util.Iterator;

public final class ImmutableMapValues extends ImmutableCollection {
    public final transient FrozenMap map;
    public final transient FrozenList entries;
    public ImmutableMapValues(FrozenMap map, FrozenList entries) {
        this.map = map;
        this.entries = entries;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        return this.entries.copyIntoArray(dst);
    }

    @Override
    public final boolean contains(Object object) {
        // Looks the object up among the elements that the view iterates.
        return this.entries.contains(object);
    }

    @Override
    public final Iterator iterator() {
        return this.entries.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
