package app.result;

// A call's outcome: a Failure or the success value.
public class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
