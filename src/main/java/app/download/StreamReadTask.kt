package app.download

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * Copies [input] to [output] and [sink] through [buffer] until the end of the stream or until
 * [byteCount] bytes (when not negative), then completes [completion] with complete; an I/O error
 * completes it exceptionally.
 */
class StreamReadTask(
    private val input: InputStream,
    private val buffer: ByteArray,
    private val completion: CompletableDeferred<TaskStatus>,
    private val sink: OutputStream,
    private val output: OutputStream,
    listener: DownloadRunner,
    task: DownloadTask,
    private val byteCount: Long,
    unused: Any?,
) {
    suspend fun run() {
        try {
            var total = 0L
            while (byteCount < 0 || total < byteCount) {
                coroutineContext.ensureActive()
                val read = input.read(buffer)
                if (read < 0) {
                    break
                }
                output.write(buffer, 0, read)
                sink.write(buffer, 0, read)
                total += read
            }
            output.flush()
            completion.complete(TaskStatus.complete)
        } catch (e: IOException) {
            completion.completeExceptionally(e)
        }
    }
}
