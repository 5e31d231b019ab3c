// Stands in for Play services' listener holder.
package listeners;

public class ListenerSlot {
    public volatile ListenerRef key;

    public ListenerSlot(ListenerRef key) {
        this.key = key;
    }
}
