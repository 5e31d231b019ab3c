// Stand-in for WorkManager's ListenableWorker (with its parameters and result).
package work

import futures.ResultFuture
import java.util.UUID

abstract class WorkerBase(val parameters: Parameters) {
    class Parameters(val id: UUID)

    /** The outcome of a run; a retry carries the reason the worker was stopped. */
    sealed class Result {
        data object Success : Result()

        data class Retry(val stopReason: Int) : Result()
    }

    /** Starts the work; the future completes with its result. */
    abstract fun startWork(): ResultFuture<Result>

    /** The notification to show while running in the foreground; none by default. */
    open fun foregroundInfoAsync(): ResultFuture<ForegroundSettings?> = ResultFuture<ForegroundSettings?>().also { it.complete(null) }
}
