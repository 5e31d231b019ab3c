package com.bbflight.background_downloader

import android.app.job.JobParameters
import android.app.job.JobService
import app.download.DownloadRunner
import app.download.DownloadTask
import app.download.JsonConfig
import app.download.UidtTaskWorker
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ralsabex.worker.BackgroundTaskCoroutine

/** Runs a download as a user-initiated data transfer job; the job's "Task" extra holds the task JSON. */
class UIDTJobService : JobService() {
    // Job id to the running worker, and to the task id for debugging.
    val jobIdToTask: MutableMap<Int, Any> = ConcurrentHashMap()
    val jobIdToTaskDebugInfo: MutableMap<Int, Any> = ConcurrentHashMap()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onStartJob(params: JobParameters): Boolean {
        val task = JsonConfig.json.decodeFromString(DownloadTask.serializer(), params.extras.getString("Task")!!)
        val worker = UidtTaskWorker(applicationContext, task)
        jobIdToTask[params.jobId] = worker
        jobIdToTaskDebugInfo[params.jobId] = task.taskId
        scope.launch {
            BackgroundTaskCoroutine(DownloadRunner(worker), worker, this@UIDTJobService, params, 5).invoke(this)
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        (jobIdToTask[params.jobId] as UidtTaskWorker?)?.stop()
        return false
    }
}
