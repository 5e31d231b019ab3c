// Stands in for the immutable-collections library's list multimap.
package collections;

public final class FrozenMultimap {
    /** Each key with the FrozenList of its values, keys in insertion order. */
    public final FrozenMap map;

    public FrozenMultimap(FrozenMap map) {
        this.map = map;
    }

    public FrozenList get(String key) {
        FrozenList values = (FrozenList) map.get(key);
        return values == null ? ArrayFrozenList.EMPTY : values;
    }
}
