package app.download

import kotlinx.coroutines.sync.Mutex

/** Tasks held back until the concurrency limits let them run; read and changed under [mutex]. */
class HoldingQueue {
    val mutex = Mutex()
    val queue: MutableCollection<HeldTask> = ArrayDeque()
}

/** An item of the holding queue. */
class HeldTask(@JvmField val task: DownloadTask)
