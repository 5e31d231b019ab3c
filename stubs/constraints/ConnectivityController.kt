// Stands in for WorkManager's network-request constraint controller.
package constraints

import android.app.job.JobParameters
import android.net.ConnectivityManager
import android.net.Network
import androidx.work.Constraints
import controllers.ConstraintController
import controllers.ConstraintsState
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/** A constraint on a network that satisfies the spec's own network request. */
class ConnectivityController(private val manager: ConnectivityManager) : ConstraintController() {

    override fun appliesTo(workSpec: WorkSpec): Boolean = workSpec.constraints.requiredNetworkRequest?.request != null

    /** Met once a matching network is available; not met when it is lost or none shows within a second. */
    override fun observe(constraints: Constraints): Flow<ConstraintsState> = callbackFlow {
        var answered = false
        val notMet = ConstraintsState.NotMet(JobParameters.STOP_REASON_CONSTRAINT_CONNECTIVITY)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                answered = true
                trySend(ConstraintsState.Met)
            }

            override fun onLost(network: Network) {
                answered = true
                trySend(notMet)
            }

            override fun onUnavailable() {
                answered = true
                trySend(notMet)
            }
        }
        manager.registerNetworkCallback(constraints.requiredNetworkRequest!!.request!!, callback)
        launch {
            delay(1000)
            if (!answered) {
                send(notMet)
            }
        }
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}
