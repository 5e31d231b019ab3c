// Stand-in for Room's invalidation tracker: per-table change versions and observed tables.
package roomtracking

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import ralsabex.worker.BackgroundTaskCoroutine

class InvalidationTrackerCore(val database: Any?, private val tableNames: Array<String>) {
    class TableStates(size: Int) {
        val lock = ReentrantLock()
        val observerCounts = LongArray(size)
        @Volatile
        var needsSync = false
    }

    val tableStates = TableStates(tableNames.size)
    // Whether a table's changes are recorded: set by the sync from the observer counts.
    private val observed = BooleanArray(tableNames.size)
    private val versions = MutableStateFlow(IntArray(tableNames.size))

    /** Per-table change versions; a new array on each recorded change. */
    val invalidationFlow: Flow<IntArray> = versions

    /** The names of the given tables that changed: all of them first, then on each change. */
    fun createFlow(vararg names: String): Flow<Set<String>> {
        val positions = IntArray(names.size) { tableNames.indexOf(names[it]) }
        return flow { BackgroundTaskCoroutine(this@InvalidationTrackerCore, positions, names, 6).invoke(this) }
    }

    /** Records a change of [table] if it is observed. */
    fun tableChanged(table: String) {
        val position = tableNames.indexOf(table)
        if (tableStates.lock.withLock { observed[position] }) {
            versions.update { old -> old.copyOf().also { it[position]++ } }
        }
    }

    /** Observes exactly the tables that have observers, if a sync is due. */
    fun syncTriggers() {
        tableStates.lock.withLock {
            if (tableStates.needsSync) {
                tableStates.needsSync = false
                tableStates.observerCounts.forEachIndexed { i, count -> observed[i] = count > 0 }
            }
        }
    }
}
