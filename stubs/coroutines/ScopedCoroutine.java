// Stands in for kotlinx.coroutines' scoped coroutine (a job that completes once).
package coroutines;

import jobs.JobStates;

public class ScopedCoroutine {
    /** Children not yet finished; completion waits for them. */
    public int activeChildren;
    /** The final state, or null while not completed. */
    public Object state;

    /** Stores proposed as the final state and returns it, or COMPLETING_WAITING while children run. */
    public Object completeWithResult(Object proposed) {
        if (state != null) {
            throw new IllegalStateException("Job already completed: " + state);
        }
        state = proposed;
        return activeChildren > 0 ? JobStates.COMPLETING_WAITING : proposed;
    }
}
