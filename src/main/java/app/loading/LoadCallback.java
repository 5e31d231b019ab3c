/*
 * Callbacks for a LoadTask that completed, failed or ended, each given the elapsed and throttle
 * times; the failure callback returns the RetryDecision.
 */
package app.loading;

import java.io.IOException;

public interface LoadCallback {
    void onLoadCompleted(LoadTask task, long durationMs, long throttleMs, boolean correctModule);

    RetryDecision onLoadFailed(LoadTask task, long durationMs, long throttleMs, IOException cause, int loadAttempt);

    void onLoadEnded(LoadTask task, long durationMs, long throttleMs);
}
