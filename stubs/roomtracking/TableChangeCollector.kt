// Stand-in for Room's collector that turns table versions into changed table names.
package roomtracking

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Passes the names of [names] whose version (at [positions]) changed since the last value [last] holds. */
class TableChangeCollector(
    private val last: Ref.ObjectRef<Any?>,
    private val downstream: FlowCollector<Any?>,
    private val names: Array<String>,
    private val positions: IntArray,
) : FlowCollector<IntArray> {
    override suspend fun emit(value: IntArray) {
        val previous = last.element as IntArray?
        val changed = names.filterIndexedTo(LinkedHashSet()) { i, _ -> previous == null || previous[positions[i]] != value[positions[i]] }
        last.element = value
        if (changed.isNotEmpty()) {
            downstream.emit(changed)
        }
    }
}
