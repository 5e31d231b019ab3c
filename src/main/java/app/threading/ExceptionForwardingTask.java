/*
 * Wraps a Runnable so that an exception thrown while it runs is passed to the Completer stored in
 * a Promise's payload, with kind deciding whether that exception also leaves run and whether a
 * normal finish is reported.
 */
package app.threading;

import futures.ResultFuture;

// Reports failures of the task to the promise's completer; kind 0 also rethrows,
// and kinds other than 0 and 1 also complete it when the task succeeds.
public final class ExceptionForwardingTask implements Runnable {
    public final int kind;
    public final Runnable task;
    public final Promise target;

    public ExceptionForwardingTask(Runnable task, Promise target, int kind) {
        this.kind=kind;
        this.task = task;
        this.target = target;
    }
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                try {
                    task.run();
                } catch (Exception e) {
                    Completer completer = (Completer) target.payload;
                    completer.fail(e);
                    // The rethrow makes the exception leave run as well, so the caller of this
                    // task sees it after the completer has already been failed.
                    throw e;
                }
                break;

            }
            case 1: {
                try {
                    task.run();
                } catch (Exception e) {
                    Completer completer = (Completer) target.payload;
                    completer.fail(e);

                }
                break;

            }
            default: {
                ResultFuture future = (Completer) target.payload;
                try {
                    task.run();
                    // A Runnable has no result, so success is reported as null.
                    future.complete(null);
                } catch (Exception e) {
                    future.fail(e);
                }
                break;

            }
        }
    }
}
