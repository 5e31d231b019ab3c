/*
 * Holds NO_RETRY, a single shared RetryDecision instance.
 */
package app.loading;

public final class TaskLoader {
    public static final RetryDecision NO_RETRY = new RetryDecision();
}
