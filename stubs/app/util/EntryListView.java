// Stands in for the immutable-collections library's list of an array-backed map's entries.
package app.util;

import collections.FrozenList;
import java.util.AbstractMap;

/**
 * Builds entry i from flat array slots 2i and 2i+1.
 */
public final class EntryListView extends FrozenList {
    private final ImmutableMapEntrySet set;

    public EntryListView(ImmutableMapEntrySet set) {
        this.set = set;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= set.size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + set.size);
        }
        return new AbstractMap.SimpleImmutableEntry(set.entries[2 * index], set.entries[2 * index + 1]);
    }

    @Override
    public int size() {
        return set.size;
    }
}
