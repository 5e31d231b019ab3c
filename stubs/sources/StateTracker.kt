// Stands in for WorkManager's constraint trackers (charging, storage, network, battery level).
package sources

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The state of a network: what the network constraints are checked against. */
data class NetworkState(val connected: Boolean, val validated: Boolean, val metered: Boolean, val notRoaming: Boolean)

/**
 * One system state, read from the system: [CHARGING] and [STORAGE_NOT_LOW] (Boolean), [NETWORK]
 * ([NetworkState]) and, through [LevelTracker], battery not low (Boolean).
 */
open class StateTracker(private val context: Context, private val kind: Int) {

    /** The current state first, then the state again on each broadcast about it. */
    fun changes(): Flow<Any> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(read())
            }
        }
        trySend(read())
        context.registerReceiver(receiver, filter())
        awaitClose { context.unregisterReceiver(receiver) }
    }

    @Suppress("DEPRECATION")
    private fun filter(): IntentFilter = when (kind) {
        STORAGE_NOT_LOW -> IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW).apply { addAction(Intent.ACTION_DEVICE_STORAGE_OK) }
        NETWORK -> IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        else -> IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    }

    @Suppress("DEPRECATION")
    private fun read(): Any {
        if (kind == NETWORK) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            return NetworkState(
                manager.activeNetworkInfo?.isConnected == true,
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true,
                manager.isActiveNetworkMetered,
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING) == true
            )
        }
        // Sticky broadcasts hold the last battery and storage state.
        val sticky = context.registerReceiver(null, filter())
        if (kind == STORAGE_NOT_LOW) {
            return sticky?.action != Intent.ACTION_DEVICE_STORAGE_LOW
        }
        val status = sticky?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        if (kind == CHARGING) {
            return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        }
        val level = sticky?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = sticky?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        return status == BatteryManager.BATTERY_STATUS_UNKNOWN || status == -1 || level.toFloat() / scale > 0.15f
    }

    companion object {
        const val CHARGING = 0
        const val STORAGE_NOT_LOW = 1
        const val NETWORK = 2
        const val BATTERY_NOT_LOW = 3
    }
}

/** Battery not low: above 15 %, or an unknown battery status. */
class LevelTracker(context: Context) : StateTracker(context, BATTERY_NOT_LOW)
