/*
 * Values view over a FrozenMap: iteration and array copying delegate to the entries list,
 * while size comes from the map's size field.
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
        // Passes the object to map.get and reports whether a non-null result came back.
        return this.map.get(object) != null;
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
