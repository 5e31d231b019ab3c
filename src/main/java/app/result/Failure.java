/*
 * Wraps the Throwable of a failed call; an Outcome can hold one as its value.
 */
package app.result;

public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
