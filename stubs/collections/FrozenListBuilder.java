// Stands in for the immutable-collections library's list builder.
package collections;

import java.util.ArrayList;

public final class FrozenListBuilder {
    private final ArrayList items;

    public FrozenListBuilder(int capacity) {
        this.items = new ArrayList(capacity);
    }

    public FrozenListBuilder add(Object item) {
        // Stores null; the library's builder throws on null.
        items.add(item);
        return this;
    }

    public ArrayFrozenList build() {
        return new ArrayFrozenList(items.toArray());
    }
}
