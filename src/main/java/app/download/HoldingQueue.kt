package app.download

import kotlinx.coroutines.sync.Mutex

/** Tasks held back until the concurrency limits let them run; read and changed under [mutex]. */
class HoldingQueue {
    val mutex = Mutex()
    val queue: MutableCollection<e1_2> = ArrayDeque()
}

/** An item of the holding queue. */
class e1_2(@JvmField val task: DownloadTask)
