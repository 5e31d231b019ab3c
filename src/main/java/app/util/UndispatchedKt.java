/*
 * Runs a two-argument block at once on the calling thread with receiver and coroutine. It then
 * completes the coroutine with what came back and returns either the unboxed value or the
 * suspended marker.
 */
package app.util;

import coroutines.ScopedCoroutine;
import functions.TwoArgFunction;
import intrinsics.TypeChecks;
import jobs.FailedResult;
import jobs.JobStates;
import suspension.SuspendState;

public abstract class UndispatchedKt {
    public static final Object callUndispatched(ScopedCoroutine coroutine, ScopedCoroutine receiver, TwoArgFunction block) {
        Object result;
        try {
            TypeChecks.checkArity(2, block);
            result = block.call(receiver, coroutine);
        } catch (Throwable th) {
            // A thrown exception becomes a FailedResult, so it takes the same completion path as a
            // normal value.
            result = new FailedResult(th, false);
        }
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        if (result != suspended) {
            Object state = coroutine.completeWithResult(result);
            // COMPLETING_WAITING also yields the suspended marker, while a failed final state
            // rethrows its cause unchecked.
            if (state != JobStates.COMPLETING_WAITING) {
                if (state instanceof FailedResult) {
                    throw sneakyThrow(((FailedResult) state).cause);
                }
                return JobStates.unboxState(state);
            }
        }
        return suspended;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
