// Stands in for Play services' listener key.
package listeners;

/** Names a registered listener: equal for the same listener instance and an equal type. */
public final class ListenerRef {
    public final Object listener;
    public final String type;

    public ListenerRef(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListenerRef
                && ((ListenerRef) o).listener == listener
                && ((ListenerRef) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + type.hashCode();
    }
}
