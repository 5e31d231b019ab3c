/*
 * Computes when a job should next run from its last enqueue time. It checks a periodic override,
 * then backoff, then periodic scheduling, then a one-off initial delay, and the first case that
 * applies wins.
 */
package app.util;

import androidx.work.BackoffPolicy;

public abstract class RetryDelayKt {
    public static long calculateNextRunTime(boolean isBackedOff, int attemptCount, BackoffPolicy backoffPolicy, long backoffDelay, long lastEnqueueTime, int periodCount, boolean isPeriodic, long initialDelay, long flexDuration, long intervalDuration, long scheduleOverride) {
        long nextTime;
        // A null backoffPolicy throws NullPointerException here, even when backoff is not used.
        backoffPolicy.getClass();
    
        // An override is not used sooner than 15 minutes after lastEnqueueTime unless periodCount is 0.
        if (scheduleOverride != Long.MAX_VALUE && isPeriodic) {
            return (periodCount != 0 && scheduleOverride < lastEnqueueTime + 900000) ? lastEnqueueTime + 900000 : scheduleOverride;
        }
    
        if (isBackedOff) {
            // Linear backoff multiplies by attemptCount; otherwise the delay doubles per attempt,
            // e.g. 30000 at attempt 3 gives 30000 * 2^2 = 120000.
            long delay = backoffPolicy == BackoffPolicy.LINEAR ? backoffDelay * attemptCount : (long) Math.scalb(backoffDelay, attemptCount - 1);
            // The backoff delay is capped at 5 hours.
            return lastEnqueueTime + (delay > 1800000 * 10 ? 1800000 *
                                             10 : delay);
        }
    
        if (isPeriodic) {
            if (periodCount == 0) {
                nextTime = lastEnqueueTime + initialDelay;
            } else {
                nextTime = lastEnqueueTime + intervalDuration;
            }
    
            // Only the first period is pushed back by the non-flex part: last 1000, initialDelay
            // 0, interval 3600000 and flex 900000 give 1000 + 2700000 = 2701000.
            if (flexDuration != intervalDuration && periodCount == 0) {
                return nextTime + (intervalDuration - flexDuration);
            } else {
                return nextTime;
            }
        }
    
        // Minus one marks a job that was never enqueued, so it gets no run time.
        if (lastEnqueueTime == -1) {
            return Long.MAX_VALUE;
        }
        return lastEnqueueTime + initialDelay;
    }
}
