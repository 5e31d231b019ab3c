// Stands in for WorkManager's OutOfQuotaPolicy (stored as its ordinal).
package androidx.work;

public enum OutOfQuotaPolicy {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST
}
