/*
 * Runs a download task as two concurrent coroutines sharing one CompletableDeferred, and returns
 * the first TaskStatus put into it. Exceptions other than cancellation are reported to the listener
 * and become a failed result, and both coroutines are cancelled and joined before returning.
 */
package app.download

import android.util.Log
import app.util.CountingOutputStream
import ralsabex.worker.BackgroundTaskCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import java.io.InputStream
import java.io.OutputStream

class StreamTaskJob(private val task: DownloadTask, private val listener: DownloadRunner, private val input: InputStream, private val buffer: ByteArray, private val sink: CountingOutputStream, private val output: OutputStream, private val byteCount: Long) {
  suspend fun invoke(coroutineScope: CoroutineScope): TaskStatus {
    // Completed by one of the two jobs with the task's outcome
    val completion = CompletableDeferred<TaskStatus>()
    var readJob: Job? = null
    var writeJob: Job? = null
    return try {
      // The stream work runs on the IO dispatcher, and the job is kept so that finally can stop
      // it.
      readJob = coroutineScope.launch(Dispatchers.IO) {
        StreamReadTask(input, buffer, completion, sink, output, listener, task, byteCount, null).run()
      }
      writeJob = coroutineScope.launch {
        BackgroundTaskCoroutine(listener, task, completion, 4).invoke(this)
      }
      // Suspends until either job completes the deferred; if the deferred was completed
      // exceptionally, await rethrows here and control goes to the catch.
      completion.await()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Log.i("TaskRunner", "Exception for taskId " + task.taskId + ": " + e)
      listener.fail(e)
      TaskStatus.failed
    } finally {
      // Both jobs are cancelled even on success, because the other job may still be running after
      // the first one completes.
      readJob?.cancelAndJoin()
      writeJob?.cancelAndJoin()
    }
  }
}
