// Stand-in for WorkManager's Logger.
package work

import android.util.Log

class WorkLog {
    fun log(tag: String, message: String) {
        // Logs whatever the minimum level, unlike WorkManager's default.
        Log.d(tag, message)
    }

    companion object {
        private val instance = WorkLog()

        fun get(): WorkLog = instance
    }
}
