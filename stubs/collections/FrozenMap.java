// Stands in for the immutable-collections library's array-backed map.
package collections;

import app.util.ImmutableCollection;
import app.util.ImmutableMapEntrySet;
import app.util.ImmutableMapValues;
import java.util.AbstractMap;
import java.util.Set;

public final class FrozenMap extends AbstractMap {
    public final int size;
    private final Object[] kv;

    private FrozenMap(int size, Object[] kv) {
        this.size = size;
        this.kv = kv;
    }

    /** n entries from kv: key, value, key, value... */
    public static FrozenMap fromEntries(int n, Object[] kv, Object unused) {
        // Keeps kv as given, without the library's hash table or its rejection of null keys and
        // values; get scans keys in order.
        return new FrozenMap(n, kv);
    }

    @Override
    public Object get(Object key) {
        if (key == null) {
            return null;
        }
        for (int i = 0; i < size; i++) {
            if (key.equals(kv[2 * i])) {
                return kv[2 * i + 1];
            }
        }
        return null;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Set entrySet() {
        return new ImmutableMapEntrySet(this, kv, size);
    }

    @Override
    public ImmutableCollection keySet() {
        return new ImmutableMapValues(this, new FrozenList() {
            @Override
            public Object get(int index) {
                if (index < 0 || index >= size) {
                    throw new IndexOutOfBoundsException("index " + index + ", size " + size);
                }
                return kv[2 * index];
            }

            @Override
            public int size() {
                return size;
            }
        });
    }
}
