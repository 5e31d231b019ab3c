/*
 * Gives each camera lens a fixed integer code from 0 to 2.
 */
package app.ui;

public enum CameraLens {
    FRONT(0),
    BACK(1),
    EXTERNAL(2);

    public final int code;

    CameraLens(int code) {
        this.code = code;
    }
}
