package callbacks;

import android.util.Log;

import app.callbacks.OutcomeCallback;
import app.result.Failure;
import app.result.Outcome;

// The outcome callback of a message sent to Dart whose answer nobody waits for: failures are logged.
public class ReplyCallback implements OutcomeCallback {
    public final int kind;

    public ReplyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onOutcome(Outcome outcome) {
        if (outcome.value instanceof Failure) {
            Log.w("ReplyCallback", "Call to Dart failed", ((Failure) outcome.value).exception);
        }
    }
}
