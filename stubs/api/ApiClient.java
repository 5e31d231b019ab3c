// Stands in for a Play services API client: its listener registrations.
package api;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ApiClient {
    public final Set<Object> registrations = new CopyOnWriteArraySet<>();

    public void register(Object key) {
        registrations.add(key);
    }

    /** Removes the registration equal to key; the task fails when there was none. */
    public ApiTask unregister(Object key, int methodKey) {
        boolean removed = registrations.remove(key);
        return new ApiTask(removed ? null : new IllegalArgumentException("Listener not registered"));
    }
}
