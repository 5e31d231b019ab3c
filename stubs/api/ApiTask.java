// Stands in for a completed Play services task.
package api;

import java.util.concurrent.Executor;

/**
 * An already finished task holding its failure, or null.
 */
public class ApiTask {
    public final Exception failure;

    public ApiTask(Exception failure) {
        this.failure = failure;
    }

    public ApiTask addFailureListener(Executor executor, FailureListener listener) {
        if (failure != null) {
            executor.execute(() -> listener.onFailure(failure));
        }
        return this;
    }
}
