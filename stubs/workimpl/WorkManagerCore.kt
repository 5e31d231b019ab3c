// Stand-in for WorkManager's instance: work info by tag, read from the work database.
package workimpl

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkTypeConverters
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

class WorkManagerCore private constructor(private val database: WorkDatabase) {
    /** One work item: its state and all its tags. */
    class WorkEntry(val state: WorkInfo.State, val tags: Set<String>)

    class Entries(val future: Future<List<WorkEntry>>)

    /** The work items tagged [tag]. */
    fun workEntriesByTag(tag: String): Entries {
        val db = database.connection.db
        val entries = ArrayList<WorkEntry>()
        /**
         * Runs the queries on the calling thread, unlike WorkManager, which uses its task
         * executor.
         */
        db.rawQuery("SELECT id, state FROM WorkSpec WHERE id IN (SELECT work_spec_id FROM WorkTag WHERE tag = ?)", arrayOf(tag)).use { rows ->
            while (rows.moveToNext()) {
                val id = rows.getString(0)
                val tags = LinkedHashSet<String>()
                db.rawQuery("SELECT tag FROM WorkTag WHERE work_spec_id = ?", arrayOf(id)).use { tagRows ->
                    while (tagRows.moveToNext()) {
                        tags.add(tagRows.getString(0))
                    }
                }
                entries.add(WorkEntry(WorkTypeConverters.intToState(rows.getInt(1)), tags))
            }
        }
        return Entries(CompletableFuture.completedFuture(entries))
    }

    companion object {
        private var instance: WorkManagerCore? = null

        /**
         * Creates the instance on first call; WorkManager throws if not initialized.
         */
        @Synchronized
        fun getInstance(context: Context): WorkManagerCore =
            instance ?: WorkManagerCore(WorkDatabase(context.applicationContext)).also { instance = it }
    }
}
