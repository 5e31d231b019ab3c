package app.result;

/** A call's result: a Failure, or the value it succeeded with. */
public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
