// Stands in for WorkManager's OutOfQuotaPolicy (stored as its ordinal).
package x4;

public enum e0 {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST
}
