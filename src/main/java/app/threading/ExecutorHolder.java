package app.threading;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

// The executor that times periodic runs and, if set, the executor the runs are handed to.
public class ExecutorHolder {
    public final ScheduledExecutorService executor;
    public final Executor delegate;

    public ExecutorHolder(ScheduledExecutorService executor, Executor delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }
}
