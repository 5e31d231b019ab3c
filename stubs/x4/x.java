// Stands in for WorkManager's NetworkType (minimal copy; the work helper owns it).
package x4;

public enum x {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED
}
