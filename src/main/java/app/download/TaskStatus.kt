package app.download

import kotlinx.serialization.KSerializer
import unnamed.SwitchProvider

/** A task's state; the ordinal is the number the Dart side uses. */
enum class TaskStatus {
    enqueued, running, complete, notFound, failed, canceled, waitingToRetry, paused;

    companion object {
        private val cachedSerializer = lazy(SwitchProvider(17))

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<TaskStatus> = cachedSerializer.value as KSerializer<TaskStatus>
    }
}
