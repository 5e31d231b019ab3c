/*
 * Receives an error as a message string.
 */
package app.ui;

public interface ErrorCallback {
    void onError(String message);
}
