// Stand-in for WorkManager's foreground runnable, updater and notification update.
package ralsabex.worker

import android.app.NotificationManager
import android.content.Context
import androidx.work.impl.model.WorkSpec
import java.util.UUID
import java.util.concurrent.Executor
import serial.TaskQueue
import work.ForegroundSettings
import work.WorkerBase

/** Puts an important worker's notification up before it runs. */
object WorkForeground {
    const val TAG = "WorkForeground"

    suspend fun run(worker: WorkerBase, spec: WorkSpec, updater: ForegroundUpdater, context: Context): Any? =
        BackgroundTaskCoroutine(worker, spec, updater, context, 0).invoke(null)
}

/** Shows foreground notifications; its updates run one at a time on a serial executor over [backing]. */
class ForegroundUpdater(backing: Executor) {
    val taskExecutor = TaskExecutor(TaskQueue(backing))

    class TaskExecutor(val serialExecutor: Executor)
}

/** Posts [info]'s notification under its id. */
class ForegroundUpdateAction(
    updater: ForegroundUpdater,
    id: UUID,
    private val info: ForegroundSettings,
    private val context: Context,
) : Runnable {
    override fun run() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(info.notificationId, info.notification)
    }
}
