package app.threading;

// Carries what a task reports to: a Completer, or for playlist refreshes the playlist tracker.
public class Promise {
    public final Object payload;

    public Promise(Object payload) {
        this.payload = payload;
    }
}
