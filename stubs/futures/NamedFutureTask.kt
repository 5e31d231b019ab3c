// Stand-in for the AndroidX callback-to-future resolver that runs an action on an executor.
package futures

import common.CallbackFutures
import java.util.concurrent.Executor

/** Runs [action] on [executor], then completes the future with null, or fails it with the action's exception. */
class NamedFutureTask(
    private val executor: Executor,
    private val tag: String,
    private val action: Runnable,
    private val kind: Int,
) : CallbackFutures.Resolver<Any?> {
    override fun attachCompleter(future: ResultFuture<Any?>): Any {
        executor.execute {
            try {
                action.run()
                future.complete(null)
            } catch (e: Throwable) {
                future.fail(e)
            }
        }
        return tag
    }
}
