// Stands in for WorkManager's combined flow of constraint states.
package constraints

import controllers.ConstraintsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Merges the controllers' states: once every input has emitted, the first not-met state in array
 * order, otherwise met. With no input it completes without emitting.
 */
class CombinedStream(private val flows: Array<Flow<ConstraintsState>>, private val kind: Int) : Flow<ConstraintsState> {

    override suspend fun collect(collector: FlowCollector<ConstraintsState>) {
        combine(*flows) { states ->
            states.firstOrNull { it is ConstraintsState.NotMet } ?: ConstraintsState.Met
        }.collect(collector)
    }
}
