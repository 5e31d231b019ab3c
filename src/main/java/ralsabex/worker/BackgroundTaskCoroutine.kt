/*
 * Runs one of seven suspend bodies, chosen by the index fixed at construction, and casts the four
 * untyped slots to whatever types that body expects. The bodies apply a worker's foreground
 * settings on a serial executor, record a stop reason and cancel a future, hand off to
 * ConstraintTrackingWorker.runWorker, and gather unfinished download tasks as JSON strings. Others
 * poll a running download until it ends, run a task inside a job service and clean up its maps, or
 * count table observers around an invalidation-flow collection. The constructors fix which slot
 * holds what, and a mismatch only fails as ClassCastException once invoke runs.
 */
package ralsabex.worker

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.download.DownloadRunner
import app.download.DownloadTask
import app.download.DownloaderPlugin
import app.download.JsonConfig
import app.download.TaskStatus
import app.download.UidtTaskWorker
import channel.PluginCall
import com.bbflight.background_downloader.UIDTJobService
import common.CallbackFutures
import android.preference.PreferenceManager
import common.TaskStore
import kotlinx.coroutines.future.await
import common.queryCoroutineContext
import futures.NamedFutureTask
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import futures.ResultFuture
import roomtracking.InvalidationTrackerCore
import roomtracking.TableChangeCollector
import app.notification.NotificationParams as ConstraintsTracker
import work.ForegroundSettings
import work.WorkLog
import work.WorkerBase
import workimpl.WorkManagerCore
import androidx.work.impl.model.WorkSpec
import worktasks.SuspendBlock
import worktasks.awaitStopReason

/**
 * Several suspend blocks bundled into one class; [switchIndex] selects the block that [invoke] runs.
 */
class BackgroundTaskCoroutine private constructor(
    val switchIndex: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : suspend (Any?) -> Any? {

    /**
     * Stores delegate in first, workSpec in second, worker in third and tracker in fourth, so case
     * 2 can read them back in the order runWorker takes; the parameter order here differs from the
     * slot order.
     */
    constructor(
        worker: ConstraintTrackingWorker,
        delegate: WorkerBase,
        tracker: ConstraintsTracker,
        workSpec: WorkSpec
    ) : this(2, delegate, workSpec, worker, tracker)

    /**
     * Puts the selector last but keeps the slots in order, which suits cases that read first (0, 1
     * and 5).
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, switchIndex: Int) :
        this(switchIndex, first, second, third, fourth)

    /**
     * Leaves first null, which suits case 4 and the final branch, since neither reads it.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, switchIndex: Int) :
        this(switchIndex, null, second, third, fourth)

    /**
     * Fills only third and fourth, the two slots case 3 reads.
     */
    constructor(plugin: DownloaderPlugin, call: PluginCall) : this(3, null, null, call, plugin)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        // Any index outside 0 to 5, negatives included, falls through to the final branch.
        return when (switchIndex) {
            0 -> {
                val workerClassName = (second as WorkSpec).workerClassName
                val worker = first as WorkerBase
                // Suspends until the worker's foreground settings future completes.
                val foregroundSettings: ForegroundSettings? =
                    worker.foregroundInfoAsync().await()
                // Without foreground info the worker is failed: error throws IllegalStateException.
                if (foregroundSettings == null) {
                    error("Worker was marked important ($workerClassName) but did not provide ForegroundInfo")
                }
                WorkLog.get().log(WorkForeground.TAG, "Updating notification for $workerClassName")
                val updater = third as ForegroundUpdater
                val context = fourth as Context
                val id = worker.parameters.id
                val executor = updater.taskExecutor.serialExecutor
                val updateAction = ForegroundUpdateAction(updater, id, foregroundSettings, context)
                // Schedules the update on the updater's serial executor and exposes it as a
                // future, so the await below suspends until the update has run.
                val future = CallbackFutures.create(
                    NamedFutureTask(executor, "setForegroundAsync", updateAction, 7)
                )
                future.await()
            }
            1 -> {
                // The reason is stored before the cancel, so anything reacting to the cancellation
                // can already read it from the AtomicInteger.
                val stopReason = awaitStopReason(first as ConstraintsTracker, second as WorkSpec)
                (third as AtomicInteger).set(stopReason)
                (fourth as ResultFuture<*>).cancel(true)
                Unit
            }
            2 -> {
                // Passes the slots on in runWorker's parameter order and returns whatever it
                // returns.
                ConstraintTrackingWorker.runWorker(
                    third as ConstraintTrackingWorker,
                    first as WorkerBase,
                    fourth as ConstraintsTracker,
                    second as WorkSpec
                )
            }
            3 -> {
                // Collects unfinished tasks from the holding queue, WorkManager and, on API 34+, JobScheduler
                val plugin = fourth as DownloaderPlugin
                // A null argument turns off group filtering, so tasks of every group from all
                // three sources are returned.
                val group = (third as PluginCall).arguments as String?
                val taskArray = ArrayList<Any?>()
                // Taken before the queue is read and released in the finally below, even when a read
                // throws, so the holding queue cannot change while the three sources are gathered.
                DownloaderPlugin.holdingQueue?.mutex?.lock()
                try {
                    // With no holding queue, the lock, the read and the unlock are all skipped by
                    // the safe calls.
                    DownloaderPlugin.holdingQueue?.let { holdingQueue ->
                        holdingQueue.queue
                            .filter { group == null || it.task.group == group }
                            .map { it.task }
                            .forEach {
                                taskArray.add(JsonConfig.json.encodeToString(DownloadTask.serializer(), it))
                            }
                    }
                    // get() blocks the current thread until WorkManager answers, and the
                    // holding-queue mutex stays held meanwhile.
                    val workEntries = WorkManagerCore.getInstance(plugin.applicationContext)
                        .workEntriesByTag("BackgroundDownloader").future.get()
                    val unfinishedWork = workEntries.filter {
                        // With group "a", only entries tagged exactly group=a and not in a
                        // finished state are kept.
                        !it.state.isFinished() && (group == null || it.tags.contains("group=$group"))
                    }
                    val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(plugin.applicationContext)
                    // Reads the stored map under the read side of prefsLock, so other readers may
                    // run at the same time but a writer holding the write lock cannot.
                    val infoMap: MutableMap<String, DownloadTask> = DownloaderPlugin.prefsLock.readLock().withLock {
                        TaskStore.readTaskMap(sp)
                    }
                    for (workEntry in unfinishedWork) {
                        val taskIdTags = workEntry.tags.filter { it.startsWith("taskId=") }
                        if (taskIdTags.isNotEmpty()) {
                            // Strips the seven-character taskId= prefix, so taskId=abc looks up
                            // abc; only the first such tag is used, and ids missing from the map
                            // are skipped.
                            val task = infoMap[taskIdTags.first().substring(7)]
                            if (task != null) {
                                taskArray.add(JsonConfig.json.encodeToString(DownloadTask.serializer(), task))
                            }
                        }
                    }

                    // JobScheduler is queried only on API 34 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        val jobScheduler = plugin.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                        val allJobs = jobScheduler.allPendingJobs
                        for (jobInfo in allJobs) {
                            // Jobs without a Task string extra are skipped.
                            val taskJsonString = jobInfo.extras.getString("Task") ?: continue
                            try {
                                // Decoding serves only the group check; the original string is
                                // added, not a re-encoding.
                                val task = JsonConfig.json.decodeFromString(DownloadTask.serializer(), taskJsonString)
                                if (group != null && task.group != group) {
                                    continue
                                }
                                taskArray.add(taskJsonString)
                            } catch (e: Exception) {
                                // A job whose extra fails to decode is logged and skipped, so one
                                // bad entry does not abort the rest.
                                Log.e(
                                    "BackgroundDownloader",
                                    "Error decoding task from JobScheduler: $e"
                                )
                            }
                        }
                    }
                } finally {
                    DownloaderPlugin.holdingQueue?.mutex?.unlock()
                }
                Log.v("BackgroundDownloader", "Returning ${taskArray.size} unfinished tasks in group $group")
                // Entries are not deduplicated, so a task found in two sources appears twice.
                taskArray
            }
            4 -> {
                // Watches the running task until it is stopped, paused or enqueued again
                val scope = receiver as CoroutineScope
                val runner = second as DownloadRunner
                val task = third as DownloadTask
                val statusResult = fourth as CompletableDeferred<TaskStatus>
                // If the scope is cancelled, the loop exits and statusResult is never completed.
                while (scope.isActive) {
                    // Checks run in order: a stop wins over a pause, and a pause wins over a
                    // requeue.
                    if (runner.worker.isStopped()) {
                        runner.connection?.disconnect()
                        Log.w("TaskRunner", "Task ${task.taskId} stopped")
                        statusResult.complete(TaskStatus.failed)
                        break
                    }
                    if (DownloaderPlugin.pausedTaskIds.contains(task.taskId)) {
                        runner.connection?.disconnect()
                        statusResult.complete(TaskStatus.paused)
                        break
                    }
                    // A requeue is acted on only once it is requested and the worker is not
                    // waiting; until then the loop polls every 100 ms.
                    if (!runner.requeueRequested || runner.worker.isWaiting()) {
                        delay(100)
                        continue
                    }
                    // Each exit disconnects first, so the transfer halts before the status is
                    // published.
                    runner.connection?.disconnect()
                    statusResult.complete(TaskStatus.enqueued)
                    break
                }
                Unit
            }
            5 -> {
                val params = fourth as JobParameters
                val jobService = third as UIDTJobService
                val jobIdToTaskDebugInfo = jobService.jobIdToTaskDebugInfo
                val jobIdToTask = jobService.jobIdToTask

                // The finally runs even when runTask throws, so both maps lose this job's entries
                // and jobFinished is reported with no reschedule whatever the outcome.
                try {
                    DownloadRunner.runTask(first as DownloadRunner)
                    // Logged only when runTask returns normally.
                    Log.d("TaskRunner", "UIDT JobService finished for taskId ${(second as UidtTaskWorker).getTask().taskId}")
                } finally {
                    jobIdToTask.remove(params.jobId)
                    jobIdToTaskDebugInfo.remove(params.jobId)
                    jobService.jobFinished(params, false)
                }
                Unit
            }
            else -> {
                // Registers observers for the tables, keeps them while collecting and releases them on exit
                val collector = receiver as FlowCollector<Any?>
                val updatePositions = third as IntArray
                val tracker = second as InvalidationTrackerCore
                val tableStates = tracker.tableStates

                // Set only when some count goes from 0 to 1, meaning the table gains its first
                // observer.
                var shouldSync = false
                tableStates.lock.withLock {
                    for (position in updatePositions) {
                        // Post-increment tests the old value: counts 0 and 2 become 1 and 3, and
                        // only the first triggers a sync. A position listed twice is counted
                        // twice.
                        if (tableStates.observerCounts[position]++ == 0L) {
                            shouldSync = true
                            tableStates.needsSync = true
                        }
                    }
                }
                if (shouldSync) {
                    val context = queryCoroutineContext(tracker.database)
                    // The sync runs outside the lock, on the database's query context, and
                    // finishes before collection starts.
                    withContext(context, SuspendBlock(tracker, null, 5))
                }

                try {
                    // Collection suspends here until the flow ends or the caller is cancelled.
                    tracker.invalidationFlow.collect(
                        TableChangeCollector(Ref.ObjectRef<Any?>(), collector, fourth as Array<String>, updatePositions)
                    )
                } finally {
                    tableStates.lock.withLock {
                        updatePositions.forEach {
                            // Post-decrement tests the old value, so needsSync is set when a table
                            // loses its last observer (1 to 0); this runs on cancellation too.
                            if (tableStates.observerCounts[it]-- == 1L) {
                                tableStates.needsSync = true
                            }
                        }
                    }
                }
            }
        }
    }
}
