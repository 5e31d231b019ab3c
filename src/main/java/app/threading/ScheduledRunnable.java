package app.threading;

// One periodic run of the holder's schedule: the command wrapped so failures reach the promise.
public class ScheduledRunnable implements Runnable {
    public final Runnable command;
    public final Promise promise;
    public final int kind;

    public ScheduledRunnable(ExecutorHolder holder, Runnable command, Promise promise, int kind) {
        this.command = command;
        this.promise = promise;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Fixed rate (0) fails and rethrows, which ends the schedule; fixed delay fails and goes on.
        // Neither completes on success, since the schedule runs again.
        new ExceptionForwardingTask(command, promise, kind == 0 ? 0 : 1).run();
    }
}
