// Stands in for kotlinx.coroutines' job state markers.
package jobs;

public final class JobStates {
    /** Completion must wait for children. */
    public static final Object COMPLETING_WAITING = new Object();

    private JobStates() {
    }

    /** The value a final state holds; this stand-in boxes no state, so it is the state itself. */
    public static Object unboxState(Object s) {
        return s;
    }
}
