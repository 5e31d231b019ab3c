/*
 * Reads values from a private copy of the given map.
 */
package config;

import java.util.HashMap;
import java.util.Map;

public class ValueStore {
    private final Map<String, Object> values;

    public ValueStore(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public Object read(String key, Object fallback) {
        // A key present with a null value yields null, not fallback.
        return values.containsKey(key) ? values.get(key) : fallback;
    }
}
