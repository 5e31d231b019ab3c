/*
 * Suspends for delayMillis without blocking a thread, then sets the owning DownloadController's
 * unlockAllowed to true.
 */
package app.download

import kotlinx.coroutines.delay

class DelayedUnlockTask(
    val delayMillis: Long,
    val owner: DownloadController,
) {
    suspend fun run() {
        delay(delayMillis)
        owner.unlockAllowed = true
    }
}
