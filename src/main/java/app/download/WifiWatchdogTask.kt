/*
 * After suspending for a fixed 15 seconds, releases DownloaderPlugin's requireWiFiLock if it is
 * still held, clearing pendingWifiRequests first.
 */
package app.download

import android.util.Log
import kotlinx.coroutines.delay

class WifiWatchdogTask {
    suspend fun run() {
        delay(15_000)
        val lock = DownloaderPlugin.requireWiFiLock
        if (lock.isLocked) {
            Log.w("BackgroundDownloader", "WiFi re-enqueue watchdog timeout; unlocking requireWiFiLock")
            DownloaderPlugin.pendingWifiRequests.clear()
            // An IllegalStateException thrown by unlock is caught and ignored, so the watchdog
            // returns without failing.
            try {
                lock.unlock(null)
            } catch (_: IllegalStateException) {
            }
        }
    }
}
