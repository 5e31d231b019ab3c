// Stands in for Play services' listener-holder notifier.
package listeners;

public interface ListenerNotifier {
    void notifyListener(Object listener);
}
