package bridge;

// Something whose updates go to its handler.
public class EventTarget {
    public final Object handler;

    public EventTarget(Object handler) {
        this.handler = handler;
    }
}
