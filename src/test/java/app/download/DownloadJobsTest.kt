/*
 * Tests the download plugin's background parts with real coroutines and a local HTTP server: a
 * cancellable delayed unlock, the Wi-Fi watchdog, the stream-copying job, and UIDTJobService
 * running a whole download. The watchdog and pause cases touch static state on DownloaderPlugin,
 * namely requireWiFiLock, pendingWifiRequests and pausedTaskIds, and they leave it cleared for the
 * next test. The copy job reports its outcome as a TaskStatus and keeps the cause of a failure on
 * its DownloadRunner.
 */
package app.download

import android.app.job.JobParameters
import android.os.PersistableBundle
import app.util.CountingOutputStream
import com.bbflight.background_downloader.UIDTJobService
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Its id "t1" is the one the pause case below puts into pausedTaskIds.
     */
    private val task = DownloadTask("t1", "http://localhost/f", "f")

    @Test
    fun delayedUnlockSetsFlagUnlessCancelled() = runBlocking {
        val owner = DownloadController()
        // The short wait runs to its end inside runBlocking and sets unlockAllowed; the longer one
        // is cancelled after 20 ms, so its flag stays false.
        DelayedUnlockTask(10, owner).run()
        assertTrue(owner.unlockAllowed)
        val cancelled = DownloadController()
        val job = launch { DelayedUnlockTask(200, cancelled).run() }
        delay(20)
        job.cancelAndJoin()
        assertFalse(cancelled.unlockAllowed)
    }

    @Test
    fun wifiWatchdogClearsRequestsAndUnlocksAfterTimeout() = runBlocking {
        // Holding the lock and queueing an id first gives the watchdog something to undo; after
        // run it has released the lock and emptied the queue.
        DownloaderPlugin.requireWiFiLock.lock()
        DownloaderPlugin.pendingWifiRequests.add("t1")
        WifiWatchdogTask().run()
        assertFalse(DownloaderPlugin.requireWiFiLock.isLocked)
        assertTrue(DownloaderPlugin.pendingWifiRequests.isEmpty())
    }

    @Test
    fun streamTaskCopiesFailsOrPauses() = runBlocking {
        val runner = DownloadRunner(UidtTaskWorker(context, task))
        val bytes = ByteArray(20000) { it.toByte() }
        val out = ByteArrayOutputStream()
        val sink = CountingOutputStream(0)
        // A 4096-byte buffer copies the 20000 bytes in five reads, four full and one of 3616, and
        // the counting sink ends at 20000.
        assertEquals(TaskStatus.complete, StreamTaskJob(task, runner, ByteArrayInputStream(bytes), ByteArray(4096), sink, out, -1).invoke(this))
        assertArrayEquals(bytes, out.toByteArray())
        assertEquals(20000L, sink.count)

        val broken = object : InputStream() {
            override fun read(): Int = throw IOException("gone")
        }
        // A read that throws ends the copy as failed, and the IOException is kept on the runner.
        assertEquals(TaskStatus.failed, StreamTaskJob(task, runner, broken, ByteArray(16), sink, out, -1).invoke(this))
        assertEquals("gone", runner.exception?.message)

        // An endless slow stream: only the pause ends it.
        val endless = object : InputStream() {
            // This stream never reports end of data and sleeps 5 ms per byte, so only the pause
            // can stop the copy.
            override fun read(): Int = 0.also { Thread.sleep(5) }
        }
        // pausedTaskIds is static, so the finally block clears it whether or not the assertion
        // passes.
        DownloaderPlugin.pausedTaskIds.add("t1")
        try {
            assertEquals(TaskStatus.paused, StreamTaskJob(task, runner, endless, ByteArray(1), sink, out, -1).invoke(this))
        } finally {
            DownloaderPlugin.pausedTaskIds.clear()
        }
        // Cancelling the caller cancels the copy and is not reported as the task's failure.
        val quiet = DownloadRunner(UidtTaskWorker(context, task))
        // A fresh runner is used, so a null exception afterwards shows cancelling the coroutine
        // was not recorded as a failure.
        val job = launch { StreamTaskJob(task, quiet, endless, ByteArray(1), sink, out, -1).invoke(this) }
        delay(50)
        job.cancelAndJoin()
        assertNull(quiet.exception)
    }

    @Test
    fun uidtJobDownloadsThenFinishesAndForgetsJob() {
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/f") { exchange ->
            exchange.sendResponseHeaders(200, 5)
            exchange.responseBody.use { it.write("hello".toByteArray()) }
        }
        server.start()
        try {
            // The task travels to the service as JSON under the "Task" extra, encoded with the
            // same JsonConfig.json the plugin uses.
            val json = JsonConfig.json.encodeToString(DownloadTask.serializer(), DownloadTask("t9", "http://localhost:${server.address.port}/f", "f9.txt"))
            val extras = PersistableBundle().apply { putString("Task", json) }
            val params = JobParameters(null, null, 9, extras, null, null, 0, false, false, true, null, null, null)
            val service = Robolectric.setupService(UIDTJobService::class.java)
            // Returning true from onStartJob tells JobScheduler the work continues after the call
            // returns, so the test polls for the finish.
            assertTrue(service.onStartJob(params))
            val shadow = shadowOf(service)
            // Polls up to 100 times at 50 ms, about five seconds, for the job to report finished.
            repeat(100) { if (!shadow.getIsJobFinished()) Thread.sleep(50) }
            assertTrue(shadow.getIsJobFinished())
            // The job finishes without asking to be rescheduled, the file holds the server's body,
            // and both job-id maps are empty again.
            assertFalse(shadow.getIsRescheduleNeeded())
            assertEquals("hello", File(context.filesDir, "f9.txt").readText())
            assertTrue(service.jobIdToTask.isEmpty() && service.jobIdToTaskDebugInfo.isEmpty())
        } finally {
            server.stop(0)
        }
    }
}
