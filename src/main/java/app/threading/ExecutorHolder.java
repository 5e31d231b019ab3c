package app.threading;

import java.util.concurrent.ScheduledExecutorService;

// The executor that times and runs periodic runs.
public class ExecutorHolder {
    public final ScheduledExecutorService executor;

    public ExecutorHolder(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
