package app.download

import android.content.Context

/** Runs one task for a user-initiated data transfer job. */
class UidtTaskWorker(val applicationContext: Context, private val task: DownloadTask) {
    @Volatile
    private var stopped = false

    /** True while the task waits instead of transferring. */
    @Volatile
    var waiting = false

    fun getTask(): DownloadTask = task

    fun isStopped(): Boolean = stopped

    fun isWaiting(): Boolean = waiting

    fun stop() {
        stopped = true
    }
}
