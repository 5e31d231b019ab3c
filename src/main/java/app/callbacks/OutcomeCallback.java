package app.callbacks;

import app.result.Outcome;

/** Receives the outcome of a call answered by Dart. */
public interface OutcomeCallback {
    void onOutcome(Outcome outcome);
}
