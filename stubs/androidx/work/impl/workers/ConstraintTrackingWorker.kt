// Stand-in for WorkManager's constraint-tracking worker.
package androidx.work.impl.workers

import app.notification.NotificationParams
import androidx.work.impl.model.WorkSpec
import futures.ResultFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import ralsabex.worker.BackgroundTaskCoroutine
import work.WorkerBase

/** Runs [delegate] while [tracker] reports [spec]'s constraints met. */
class ConstraintTrackingWorker(
    parameters: Parameters,
    private val delegate: WorkerBase,
    private val tracker: NotificationParams,
    private val spec: WorkSpec,
) : WorkerBase(parameters) {

    /**
     * Delegate, tracker and spec come in through the constructor here; WorkManager's worker takes
     * only a context and parameters and builds its delegate from a class name in its input data.
     */
    override fun startWork(): ResultFuture<Result> {
        val result = ResultFuture<Result>()
        CoroutineScope(Dispatchers.Default).launch {
            try {
                result.complete(BackgroundTaskCoroutine(this@ConstraintTrackingWorker, delegate, tracker, spec).invoke(null) as Result)
            } catch (e: Throwable) {
                result.fail(e)
            }
        }
        return result
    }

    companion object {
        /**
         * The delegate's result; when the constraints stop being met first, the delegate's future is
         * cancelled and the result is a retry with the stop reason.
         */
        @JvmStatic
        suspend fun runWorker(worker: ConstraintTrackingWorker, delegate: WorkerBase, tracker: NotificationParams, spec: WorkSpec): Result =
            coroutineScope {
                val future = delegate.startWork()
                val stopReason = AtomicInteger(-256)
                val watcher = launch { BackgroundTaskCoroutine(tracker, spec, stopReason, future, 1).invoke(this) }
                try {
                    future.await()
                } catch (e: CancellationException) {
                    if (!future.isCancelled || stopReason.get() == -256) {
                        throw e
                    }
                    Result.Retry(stopReason.get())
                } finally {
                    watcher.cancel()
                }
            }
    }
}
