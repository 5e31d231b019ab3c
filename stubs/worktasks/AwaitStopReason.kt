// Stand-in for WorkManager's wait for unmet constraints.
package worktasks

import app.notification.NotificationParams
import controllers.ConstraintsState
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.firstOrNull

/** Suspends until [tracker] reports [spec]'s constraints not met (forever if it never does); returns the stop reason. */
suspend fun awaitStopReason(tracker: NotificationParams, spec: WorkSpec): Int =
    tracker.track(spec).filterIsInstance<ConstraintsState.NotMet>().firstOrNull()?.reason ?: awaitCancellation()
