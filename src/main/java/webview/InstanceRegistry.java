package webview;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/** Host objects by the ids Dart gave them, and the ids by object identity. */
public class InstanceRegistry {
    private final Map<Long, Object> instances = new HashMap<>();
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();

    public synchronized void addInstance(long identifier, Object instance) {
        instances.put(identifier, instance);
        identifiers.put(instance, identifier);
    }

    public synchronized Object getInstance(long identifier) {
        return instances.get(identifier);
    }

    /** The id an object was added under, or null. */
    public synchronized Long getIdentifier(Object instance) {
        return identifiers.get(instance);
    }

    public boolean contains(Object instance) {
        return getIdentifier(instance) != null;
    }
}
