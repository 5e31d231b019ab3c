package app.download

import android.content.Context
import channel.PluginCall
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlinx.coroutines.sync.Mutex
import ralsabex.worker.BackgroundTaskCoroutine

/** The downloader's plugin: answers the method calls of the Dart side. */
class DownloaderPlugin(val applicationContext: Context) {

    /** Answers [call]; a method it does not know gives null. */
    suspend fun onMethodCall(call: PluginCall): Any? = when (call.method) {
        "allTasks" -> BackgroundTaskCoroutine(this, call).invoke(null)
        else -> null
    }

    companion object {
        var holdingQueue: HoldingQueue? = null
        val prefsLock = ReentrantReadWriteLock()
        val pausedTaskIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
        // Held while tasks wait to be enqueued again for a change of the WiFi requirement.
        val requireWiFiLock = Mutex()
        val pendingWifiRequests: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }
}
