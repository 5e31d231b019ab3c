// Stands in for WorkManager's BackoffPolicy (ordinal = the stored int).
package androidx.work;

public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR
}
