// Stands in for WorkManager's tracker-based constraint controllers.
package controllers

import android.app.job.JobParameters
import android.os.Build
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sources.LevelTracker
import sources.NetworkState
import sources.StateTracker

/**
 * A constraint checked against one tracker. Kinds: 0 charging, 1 battery not low, 2 connected,
 * 3 unmetered, 4 storage not low, 5 not roaming, 6 metered.
 */
open class TrackerController(private val tracker: StateTracker, private val kind: Int) : ConstraintController() {

    constructor(tracker: LevelTracker) : this(tracker, 1)

    override fun appliesTo(workSpec: WorkSpec): Boolean {
        val constraints = workSpec.constraints
        return when (kind) {
            0 -> constraints.requiresCharging
            1 -> constraints.requiresBatteryNotLow
            4 -> constraints.requiresStorageNotLow
            else -> constraints.requiredNetworkType == NETWORK_TYPES[kind]
        }
    }

    override fun observe(constraints: Constraints): Flow<ConstraintsState> = tracker.changes().map {
        if (isMet(it)) ConstraintsState.Met else ConstraintsState.NotMet(reason())
    }

    private fun reason(): Int = when (kind) {
        0 -> JobParameters.STOP_REASON_CONSTRAINT_CHARGING
        1 -> JobParameters.STOP_REASON_CONSTRAINT_BATTERY_NOT_LOW
        4 -> JobParameters.STOP_REASON_CONSTRAINT_STORAGE_NOT_LOW
        else -> JobParameters.STOP_REASON_CONSTRAINT_CONNECTIVITY
    }

    private fun isMet(value: Any): Boolean {
        if (value is Boolean) {
            return value
        }
        val network = value as NetworkState
        // Here the not-roaming and metered checks apply on every release, while WorkManager checks
        // only the connection below API 24 for not roaming and below API 26 for metered.
        return network.connected && when (kind) {
            2 -> Build.VERSION.SDK_INT < 26 || network.validated
            3 -> !network.metered
            5 -> network.notRoaming
            else -> network.metered
        }
    }

    private companion object {
        val NETWORK_TYPES = arrayOf(null, null, NetworkType.CONNECTED, NetworkType.UNMETERED, null, NetworkType.NOT_ROAMING, NetworkType.METERED)
    }
}

/** Requires a network that is not roaming. */
class NetworkFlagController(tracker: StateTracker) : TrackerController(tracker, 5)

/** Requires a metered network. */
class NetworkStateController(tracker: StateTracker) : TrackerController(tracker, 6)
