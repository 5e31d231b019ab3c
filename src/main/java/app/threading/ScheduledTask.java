/*
 * Keeps the arguments of a repeating job and, once schedule is given a Promise, starts it on the
 * holder's scheduled executor, wrapping the command in a ScheduledRunnable tied to that promise.
 */
package app.threading;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTask implements ScheduleStrategy {
    public final int kind;

    public final ExecutorHolder scheduler;
    public final Runnable command;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public ScheduledTask(ExecutorHolder scheduler, Runnable command, long initialDelay, long period, TimeUnit unit, int kind) {
        this.kind=kind;
        this.scheduler = scheduler;
        this.command = command;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public ScheduledFuture schedule(Promise promise) {
        switch (kind) {
            case 0 :
                return scheduler.executor.scheduleAtFixedRate(new ScheduledRunnable(scheduler, command, promise, 0),
                        initialDelay, period, unit);
            // Every kind other than 0 uses a fixed delay, measured from the end of one run to the
            // start of the next, and passes kind 2 to the runnable.
            default:
                return scheduler.executor.scheduleWithFixedDelay(new ScheduledRunnable(scheduler, command, promise, 2),
                        initialDelay, period, unit);
        }
    }
}
