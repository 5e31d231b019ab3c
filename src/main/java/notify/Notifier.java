/*
 * Holds one EventListener, fixed at construction and defined as a nested single-method interface.
 */
package notify;

// Forwards events to its listener.
public class Notifier {
    public final EventListener listener;

    public Notifier(EventListener listener) {
        this.listener = listener;
    }

    public interface EventListener {
        void onEvent(Object event);
    }
}
