/*
 * Holds no state; TaskLoader.NO_RETRY is one shared instance of it.
 */
package app.loading;

public final class RetryDecision {
}
