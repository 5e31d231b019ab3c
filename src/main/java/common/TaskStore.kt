package common

import android.content.SharedPreferences
import app.download.DownloadTask
import app.download.JsonConfig
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/** The stored tasks: one JSON object, task id to task, in the shared preferences. */
object TaskStore {
    const val TASKS_KEY = "downloadTasks"

    /** The stored tasks by id; none stored, or unreadable, gives an empty map. */
    fun readTaskMap(prefs: SharedPreferences): MutableMap<String, DownloadTask> {
        val json = prefs.getString(TASKS_KEY, null) ?: return mutableMapOf()
        return try {
            JsonConfig.json.decodeFromString(MapSerializer(String.serializer(), DownloadTask.serializer()), json).toMutableMap()
        } catch (e: SerializationException) {
            mutableMapOf()
        }
    }
}
