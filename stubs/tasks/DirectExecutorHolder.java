// Stands in for Play services' direct task executor.
package tasks;

import java.util.concurrent.Executor;

public final class DirectExecutorHolder {
    public static final Executor DIRECT = Runnable::run;

    private DirectExecutorHolder() {}
}
