// Stands in for WorkManager's BackoffPolicy (ordinal = the stored int).
package util;

public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR
}
