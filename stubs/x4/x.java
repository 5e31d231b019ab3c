// Stands in for WorkManager's NetworkType (stored as its ordinal).
package x4;

public enum x {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED
}
