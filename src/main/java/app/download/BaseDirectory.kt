package app.download

import kotlinx.serialization.KSerializer
import unnamed.SwitchProvider

/** The directory a task's file path is relative to; the ordinal is the number the Dart side uses. */
enum class BaseDirectory {
    applicationDocuments, temporary, applicationSupport, applicationLibrary, root;

    companion object {
        private val cachedSerializer = lazy(SwitchProvider(9))

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<BaseDirectory> = cachedSerializer.value as KSerializer<BaseDirectory>
    }
}
