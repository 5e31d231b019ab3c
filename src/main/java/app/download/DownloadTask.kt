package app.download

import java.net.URI
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** A download: where from, the file name it is stored under, and the group it belongs to. */
@Serializable
class DownloadTask(
    val taskId: String,
    val url: String,
    val filename: String,
    // The group key of the holding queue's per-group limit.
    @JvmField val group: String = "default",
) {
    // The host key of the holding queue's per-host limit.
    @JvmField @Transient
    val host: String = URI(url).host ?: ""
}
