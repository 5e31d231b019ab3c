package app.download

import kotlinx.serialization.KSerializer
import unnamed.SwitchProvider

/** Which updates a task reports; the ordinal is the number the Dart side uses. */
enum class Updates {
    none, status, progress, statusAndProgress;

    companion object {
        private val cachedSerializer = lazy(SwitchProvider(20))

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<Updates> = cachedSerializer.value as KSerializer<Updates>
    }
}
