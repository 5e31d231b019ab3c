/*
 * Gives each of the four device orientations a fixed integer code, 0 through 3.
 */
package app.ui;

public enum DeviceOrientation {
    PORTRAIT_UP(0),
    PORTRAIT_DOWN(1),
    LANDSCAPE_LEFT(2),
    LANDSCAPE_RIGHT(3);

    public final int code;

    DeviceOrientation(int code) {
        this.code = code;
    }
}
