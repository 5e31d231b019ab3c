/*
 * Pairs the automatic and locked orientation modes with integer codes 0 and 1.
 */
package app.ui;

public enum OrientationLock {
    AUTO(0),
    LOCKED(1);

    public final int code;

    OrientationLock(int code) {
        this.code = code;
    }
}
