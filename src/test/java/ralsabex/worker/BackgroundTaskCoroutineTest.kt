/*
 * Robolectric and coroutine tests of worker support code. One posts a foreground notification and
 * checks the error when the worker gives none. One runs a constraint-tracking worker that returns
 * its delegate's result or a retry. One gathers a group's unfinished download tasks from a holding
 * queue, stored preferences, WorkManager rows and scheduled jobs. One watches a task until it is
 * requeued or stopped. One collects an invalidation flow and checks its observer counts. Tests
 * share the application context and the static DownloaderPlugin.holdingQueue.
 */
package ralsabex.worker

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.impl.WorkDatabase
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.download.DownloadRunner
import app.download.DownloadTask
import app.download.DownloaderPlugin
import app.download.HeldTask
import app.download.HoldingQueue
import app.download.JsonConfig
import app.download.TaskStatus
import app.download.UidtTaskWorker
import app.notification.NotificationParams
import channel.PluginCall
import com.bbflight.background_downloader.UIDTJobService
import common.TaskStore
import androidx.work.impl.model.WorkSpec
import futures.ResultFuture
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import roomtracking.InvalidationTrackerCore
import tracking.TrackerSet
import work.ForegroundSettings
import work.WorkerBase

@RunWith(RobolectricTestRunner::class)
class BackgroundTaskCoroutineTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Every spec has id "w1" and worker class "DemoWorker", so error messages name DemoWorker;
     * only the constraints differ.
     */
    private fun spec(constraints: Constraints?) =
        WorkSpec("w1", null, "DemoWorker", null, null, null, 0, 0, 0, constraints, 0, null, 0, 0, 0, 0, false, null, 0, 0, 0, 0, 0, null, null)

    /**
     * startWork hands back the supplied future, and the foreground future is already complete with
     * whatever info holds at call time, so a test can change info between runs.
     */
    private open class Worker(var result: ResultFuture<WorkerBase.Result>, var info: ForegroundSettings? = null) :
        WorkerBase(Parameters(UUID.randomUUID())) {
        override fun startWork() = result

        override fun foregroundInfoAsync() = ResultFuture<ForegroundSettings?>().also { it.complete(info) }
    }

    @Test
    fun foregroundUpdatePostsNotificationOrFails() = runBlocking {
        val notification = Notification.Builder(context, "c").build()
        val worker = Worker(ResultFuture(), ForegroundSettings(7, notification))
        // The executor runs tasks on the calling thread, so the notification is posted before run
        // returns.
        val updater = ForegroundUpdater(Executor { it.run() })
        WorkForeground.run(worker, spec(null), updater, context)
        // The notification appears under the id given in ForegroundSettings.
        assertSame(notification, shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(7))
        worker.info = null
        // With no foreground info, run fails with a message that names the worker class.
        val e = runCatching { WorkForeground.run(worker, spec(null), updater, context) }.exceptionOrNull()
        assertEquals("Worker was marked important (DemoWorker) but did not provide ForegroundInfo", e?.message)
    }

    @Test
    fun trackedWorkerGivesDelegateResultOrRetryWhenConstraintsUnmet() {
        val tracker = NotificationParams(TrackerSet(context))
        val done = ResultFuture<WorkerBase.Result>().also { it.complete(WorkerBase.Result.Success) }
        val none = Constraints(null, NetworkType.NOT_REQUIRED, false, false, false, false, -1, -1, emptySet<Any>())
        val free = ConstraintTrackingWorker(WorkerBase.Parameters(UUID.randomUUID()), Worker(done), tracker, spec(none))
        // With no constraints required, the delegate's Success passes through unchanged.
        assertEquals(WorkerBase.Result.Success, free.startWork().get(5, TimeUnit.SECONDS))
        // Requires charging, which the device is not: the running delegate is cancelled.
        val running = ResultFuture<WorkerBase.Result>()
        val charging = Constraints(null, NetworkType.NOT_REQUIRED, true, false, false, false, -1, -1, emptySet<Any>())
        val tracked = ConstraintTrackingWorker(WorkerBase.Parameters(UUID.randomUUID()), Worker(running), tracker, spec(charging))
        assertEquals(WorkerBase.Result.Retry(6), tracked.startWork().get(5, TimeUnit.SECONDS))
        assertTrue(running.isCancelled)
    }

    @Test
    fun allTasksGathersUnfinishedTasksOfGroup() = runBlocking {
        fun task(id: String, group: String) = DownloadTask(id, "http://localhost/$id", id, group)
        fun json(task: DownloadTask) = JsonConfig.json.encodeToString(DownloadTask.serializer(), task)
        // holdingQueue is static, so the queue set here is what every DownloaderPlugin instance
        // below reads.
        DownloaderPlugin.holdingQueue = HoldingQueue().apply { queue.add(HeldTask(task("a", "g1"))); queue.add(HeldTask(task("z", "g2"))) }
        val stored = mapOf("b" to task("b", "g1"), "x" to task("x", "g1"))
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(TaskStore.TASKS_KEY, JsonConfig.json.encodeToString(MapSerializer(String.serializer(), DownloadTask.serializer()), stored)).commit()
        WorkDatabase(context).connection.db.run {
            // w1 unfinished in g1; w2 finished; w3 in another group
            execSQL("INSERT INTO WorkSpec(id, state) VALUES ('w1', 0), ('w2', 2), ('w3', 1)")
            // Tags link each work row to the downloader, a group and a task id; w3 has no group
            // tag.
            execSQL(
                "INSERT INTO WorkTag(tag, work_spec_id) VALUES ('BackgroundDownloader', 'w1'), ('group=g1', 'w1'), ('taskId=b', 'w1')," +
                    " ('BackgroundDownloader', 'w2'), ('group=g1', 'w2'), ('taskId=x', 'w2'), ('BackgroundDownloader', 'w3'), ('taskId=x', 'w3')",
            )
        }
        val scheduler = context.getSystemService(JobScheduler::class.java)!!
        val jobC = json(task("c", "g1"))
        // The third job's extra is not valid JSON, and the call must still succeed.
        listOf(jobC, json(task("d", "g2")), "{bad").forEachIndexed { i, extra ->
            val extras = PersistableBundle().apply { putString("Task", extra) }
            scheduler.schedule(JobInfo.Builder(i, ComponentName(context, UIDTJobService::class.java)).setExtras(extras).setOverrideDeadline(1000).build())
        }
        val result = DownloaderPlugin(context).onMethodCall(PluginCall("allTasks", "g1"))
        // Tasks come from the holding queue first, then from stored tasks whose work is
        // unfinished, then from scheduled jobs. 'z', 'd' and 'x' drop out by group or finished
        // state.
        assertEquals(listOf(json(task("a", "g1")), json(task("b", "g1")), jobC), result)
        // The queue's mutex is free again after the call.
        assertFalse(DownloaderPlugin.holdingQueue!!.mutex.isLocked)
        // A read that throws still releases the queue's mutex.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(TaskStore.TASKS_KEY, 1).commit()
        // An int stored under the tasks key makes the string read throw ClassCastException.
        assertTrue(runCatching { DownloaderPlugin(context).onMethodCall(PluginCall("allTasks", "g1")) }.exceptionOrNull() is ClassCastException)
        assertFalse(DownloaderPlugin.holdingQueue!!.mutex.isLocked)
    }

    @Test
    fun taskWatchdogEndsStoppedOrRequeuedTask() = runBlocking {
        val worker = UidtTaskWorker(context, DownloadTask("t4", "http://localhost/t4", "t4"))
        val runner = DownloadRunner(worker)
        val status = CompletableDeferred<TaskStatus>()
        // With requeueRequested set but worker.waiting true, the status stays open for at least
        // 250 ms and completes as enqueued only after waiting is cleared.
        var watch = launch { BackgroundTaskCoroutine(runner, worker.getTask(), status, 4).invoke(this) }
        runner.requeueRequested = true
        worker.waiting = true
        delay(250)
        assertFalse(status.isCompleted)
        worker.waiting = false
        assertEquals(TaskStatus.enqueued, status.await())
        watch.join()
        val stopped = CompletableDeferred<TaskStatus>()
        // After stop, a new watchdog on the same runner completes with failed.
        worker.stop()
        watch = launch { BackgroundTaskCoroutine(runner, worker.getTask(), stopped, 4).invoke(this) }
        assertEquals(TaskStatus.failed, stopped.await())
        watch.join()
    }

    @Test
    fun tableFlowForwardsChangesAndReleasesObservers() = runBlocking {
        // Tables "a" and "b" sit at indexes 0 and 1, so observerCounts[1] tracks the flow on "b".
        val tracker = InvalidationTrackerCore(null, arrayOf("a", "b"))
        val got = mutableListOf<Set<String>>()
        val job = launch {
            tracker.createFlow("b").collect {
                got.add(it)
                if (got.size == 1) {
                    // The first emission triggers a change from inside the collector, which yields
                    // the second set.
                    tracker.tableChanged("b")
                }
            }
        }
        // Polls until both emissions have arrived before checking the count.
        while (got.size < 2) {
            delay(10)
        }
        assertEquals(1L, tracker.tableStates.observerCounts[1])
        job.cancelAndJoin()
        assertEquals(listOf(setOf("b"), setOf("b")), got)
        // Cancelling the collector brings b's observer count back to 0 and sets needsSync.
        assertEquals(0L, tracker.tableStates.observerCounts[1])
        assertTrue(tracker.tableStates.needsSync)
    }
}
