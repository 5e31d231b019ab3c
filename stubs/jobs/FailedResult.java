// Stands in for kotlinx.coroutines' failed completion state.
package jobs;

public class FailedResult {
    public final Throwable cause;

    public FailedResult(Throwable cause, boolean handled) {
        this.cause = cause;
    }
}
