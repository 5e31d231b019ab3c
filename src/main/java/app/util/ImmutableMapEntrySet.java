/*
 * Entry-set view of a FrozenMap. Iteration and array copying go through an EntryListView
 * that is built on first use and cached in cachedList, while membership is checked against the map
 * itself. size reports the count given at construction, not a value read from the map.
 */
package app.util;

import collections.FrozenList;
import collections.FrozenMap;
import java.util.Iterator;
import java.util.Map;

public final class ImmutableMapEntrySet extends ImmutableCollection {
    public final transient Object[]
    entries;
    public final transient int size;
    public final transient FrozenMap map;
    public ImmutableMapEntrySet(FrozenMap map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        // The same cached view is reused by iterator, so at most one EntryListView is created per
        // set.
        FrozenList list = this.cachedList;
        if (list == null) {
            list = new EntryListView(this);
            this.cachedList = list;
        }
        return list.copyIntoArray(dst);
    }

    @Override
    public final boolean contains(Object object) {
        // An entry matches only when its value is non-null and equals what map.get returns for its
        // key, so entries holding null values never match.
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        FrozenList list = this.cachedList;
        if (list == null) {
            list = new EntryListView(this);
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
