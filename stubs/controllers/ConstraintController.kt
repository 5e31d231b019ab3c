// Stands in for WorkManager's constraint controller base class.
package controllers

import androidx.work.Constraints
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.Flow

abstract class ConstraintController {
    /** Whether the spec's constraints need this controller. */
    abstract fun appliesTo(workSpec: WorkSpec): Boolean

    /** The current state first, then one on each change of the tracked system state. */
    abstract fun observe(constraints: Constraints): Flow<ConstraintsState>
}
