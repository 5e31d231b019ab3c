/*
 * A callback told of an error by its integer code.
 */
package errors;

public interface ErrorCallback {
    void onError(int code);
}
