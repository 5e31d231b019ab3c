package app.download

import android.util.Log
import app.util.CountingOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.coroutineScope

/** Downloads the task of [worker] into the app's files directory. */
class DownloadRunner(val worker: UidtTaskWorker) {
    @Volatile
    var connection: HttpURLConnection? = null

    @Volatile
    var requeueRequested = false

    /** The exception that failed the task, if any. */
    @Volatile
    var exception: Exception? = null
        private set

    /** Records [e] as the reason the task failed. */
    fun fail(e: Exception) {
        exception = e
        Log.w("TaskRunner", "Task ${worker.getTask().taskId} failed: $e")
    }

    companion object {
        /** Opens the task's connection and copies the response to its file; returns the final status. */
        @JvmStatic
        suspend fun runTask(runner: DownloadRunner): TaskStatus = coroutineScope {
            val task = runner.worker.getTask()
            try {
                val connection = URL(task.url).openConnection() as HttpURLConnection
                runner.connection = connection
                try {
                    val file = File(runner.worker.applicationContext.filesDir, task.filename)
                    connection.inputStream.use { input ->
                        FileOutputStream(file).use { output ->
                            StreamTaskJob(task, runner, input, ByteArray(DEFAULT_BUFFER_SIZE), CountingOutputStream(0), output, connection.contentLengthLong)
                                .invoke(this)
                        }
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                runner.fail(e)
                TaskStatus.failed
            }
        }
    }
}
