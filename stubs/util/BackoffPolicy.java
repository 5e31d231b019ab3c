// Stands in for WorkManager's BackoffPolicy (stored as its ordinal).
package util;

public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR
}
