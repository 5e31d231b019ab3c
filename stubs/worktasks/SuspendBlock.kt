// Stand-in for Room's suspend blocks of the invalidation tracker.
package worktasks

import kotlinx.coroutines.CoroutineScope
import roomtracking.InvalidationTrackerCore

/** Mode 5: syncs the tables [tracker] watches with its observer counts. */
class SuspendBlock(private val tracker: InvalidationTrackerCore, private val arg: Any?, private val mode: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        tracker.syncTriggers()
        return Unit
    }
}
