package app.threading;

import java.util.concurrent.ScheduledFuture;

// Starts a schedule whose outcome goes to the promise.
public interface ScheduleStrategy {
    ScheduledFuture schedule(Promise promise);
}
