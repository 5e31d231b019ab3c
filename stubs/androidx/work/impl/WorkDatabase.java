// Stands in for WorkManager's Room database: opens SQLite and creates the work tables.
package androidx.work.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.SQLiteConnection;

public class WorkDatabase {
    /**
     * Only four of WorkManager's tables are created here, with no Room version or migrations;
     * WorkManager's Room database also has tables such as Dependency and WorkName, and Room checks
     * the schema identity on open.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE IF NOT EXISTS WorkSpec (id TEXT PRIMARY KEY NOT NULL, state INTEGER,"
            + " worker_class_name TEXT, input_merger_class_name TEXT, input BLOB, output BLOB,"
            + " initial_delay INTEGER, interval_duration INTEGER, flex_duration INTEGER,"
            + " run_attempt_count INTEGER, backoff_policy INTEGER, backoff_delay_duration INTEGER,"
            + " last_enqueue_time INTEGER DEFAULT -1, minimum_retention_duration INTEGER,"
            + " schedule_requested_at INTEGER DEFAULT -1, run_in_foreground INTEGER,"
            + " out_of_quota_policy INTEGER, period_count INTEGER, generation INTEGER,"
            + " next_schedule_time_override INTEGER DEFAULT 9223372036854775807,"
            + " next_schedule_time_override_generation INTEGER, stop_reason INTEGER DEFAULT -256,"
            + " trace_tag TEXT, backoff_on_system_interruptions INTEGER,"
            + " required_network_type INTEGER, required_network_request BLOB,"
            + " requires_charging INTEGER, requires_device_idle INTEGER,"
            + " requires_battery_not_low INTEGER, requires_storage_not_low INTEGER,"
            + " trigger_content_update_delay INTEGER DEFAULT -1,"
            + " trigger_max_content_delay INTEGER DEFAULT -1, content_uri_triggers BLOB)",
        "CREATE TABLE IF NOT EXISTS SystemIdInfo (work_spec_id TEXT NOT NULL,"
            + " generation INTEGER NOT NULL DEFAULT 0, system_id INTEGER NOT NULL,"
            + " PRIMARY KEY(work_spec_id, generation))",
        "CREATE TABLE IF NOT EXISTS WorkProgress (work_spec_id TEXT PRIMARY KEY NOT NULL,"
            + " progress BLOB NOT NULL)",
        "CREATE TABLE IF NOT EXISTS WorkTag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL,"
            + " PRIMARY KEY(tag, work_spec_id))",
    };

    public final SQLiteConnection connection;

    public WorkDatabase(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("androidx.work.workdb", Context.MODE_PRIVATE, null);
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
        connection = new SQLiteConnection(db);
    }
}
