package app.concurrent;

import android.util.Log;

import java.util.concurrent.Executor;

/** Runs tasks on the delegate; an exception a task throws is logged, not passed on. */
public final class ExecutorWrapper implements Executor {
    public final Executor delegate;

    /** kind is not used here. */
    public ExecutorWrapper(Executor delegate, int kind) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                Log.e("ExecutorWrapper", "Task failed", e);
            }
        });
    }
}
