/*
 * Bundles many small functions behind one Function1 type and picks among them by the integer mode
 * fixed at construction. A caller builds an instance for one mode and then passes invoke an
 * argument of the type that mode expects. Modes 1 to 9 run SQL on a SQLiteConnection against the
 * workspec, SystemIdInfo and WorkProgress tables. Each of them prepares its own statement, steps
 * through it, turns rows into WorkSpec lists, id lists, counts or flags, and closes the statement
 * whether it succeeds or fails. The other modes turn enum constants into ordinals and back, read
 * fields of a HeldTask's task, create a zeroed AtomicInteger, draw a random int or test one
 * character. Only the final mode is kept between calls, and any throwable raised inside invoke
 * reaches the caller unchanged through rethrow.
 */
package app.work;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTypeConverters;
import androidx.work.impl.utils.NetworkRequestCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.Iterator;

import app.download.HeldTask;
import app.download.TaskStatus;
import app.download.BaseDirectory;
import app.download.Updates;

import kotlin.Unit;

import controllers.ConstraintController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.random.Random;

/**
 * A single Function1 whose behaviour is fixed by mode at construction. The argument to invoke must suit
 * the mode. Modes 1 to 9 take a SQLiteConnection, and 12 and 13 take a HeldTask. Modes 10, 16 and 18
 * take an enum constant, and 11, 17 and 19 take an Integer. Modes 25 to 28 and the default take a
 * Character.
 */
public final class WorkDatabaseTask implements Function1 {
    // Selects which of the functions below this instance performs.
    public final int mode;

    /**
     * The instance keeps nothing except this final field. Each call to invoke works only with its
     * argument and local variables, so calling the same instance again repeats the same function
     * on the new argument.
     */
    public WorkDatabaseTask(int mode) {
        // The mode is not range-checked. Values outside 0 to 28 fall through to the default branch
        // in invoke.
        this.mode = mode;
    }

    /**
     * Casts obj to the type the current mode needs, so an argument of the wrong type fails with
     * ClassCastException. The result type depends on the mode: a list, Unit, a boxed Integer or
     * Boolean, an enum constant, a String, an AtomicInteger or null.
     */
    @Override
    public Object invoke(Object obj) {
        // Every branch below runs inside this try, so anything a branch throws, checked or not,
        // goes through the single catch at the end and then through rethrow.
        try {
            // Each case ends in return or throw, so control never falls through from one case into
            // the next.
            switch (this.mode) {

                case 0: {
                    ConstraintController controller = (ConstraintController) obj;
                    // A null controller throws NullPointerException here, before getSimpleName is
                    // reached.
                    controller.getClass();
                    // Returns the simple name of the runtime class, not of the declared type
                    // ConstraintController.
                    return controller.getClass().getSimpleName();
                }

                case 1: {
                    SQLiteConnection db = (SQLiteConnection) obj;
                    // Acts as the null check on the connection: a null db throws
                    // NullPointerException here, before any statement is prepared.
                    db.getClass();
                    // DISTINCT gives each work_spec_id once, even when several SystemIdInfo rows
                    // share it. With no ORDER BY, the list order is whatever order SQLite returns
                    // the rows in.
                    SQLiteStatement cursor = db.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                    try {
                        // Starts empty, so an empty SystemIdInfo table gives an empty list, not
                        // null.
                        ArrayList workSpecIds = new ArrayList();
                        // step() returns true for each result row and false once the rows run out,
                        // which ends the loop.
                        while (cursor.step()) {
                            // Column 0 is the only column the query selects.
                            workSpecIds.add(cursor.getText(0));
                        }
                        // Closes the statement on the normal path before returning. The catch
                        // below closes it on the failure path and then throws the same throwable
                        // again, so the caller sees the first error.
                        cursor.close();
                        return workSpecIds;
                    } catch (Throwable th) {
                        cursor.close();
                        throw th;
                    }
                }

                case 2: {
                    SQLiteConnection db = (SQLiteConnection) obj;
                    db.getClass();
                    // The DELETE has no WHERE clause, so every row in WorkProgress is removed.
                    SQLiteStatement cur = db.prepare("DELETE FROM WorkProgress");
                    try {
                        // step() is called once only to run the statement. A DELETE returns no rows,
                        // so the result is ignored.
                        cur.step();
                        cur.close();
                        // Unit.INSTANCE is the Kotlin value for "no result", which lets this mode
                        // still satisfy Function1's Object return.
                        return Unit.INSTANCE;
                    } catch (Throwable th) {
                        cur.close();
                        throw th;
                    }
                }

                case 3: {
                    SQLiteConnection db = (SQLiteConnection) obj;
                    db.getClass();
                    // Picks only rows whose state column equals 1. With no ORDER BY, the list
                    // order follows SQLite's query plan.
                    SQLiteStatement cursor = db.prepare("SELECT * FROM workspec WHERE state=1");
                    try {
                        // Every column index is looked up once by name, before the loop. SELECT *
                        // makes column positions follow the table schema, so reading by name keeps
                        // the mapping right if columns are reordered. A name missing from the
                        // result throws before any row is read, and the catch still closes the
                        // statement.
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                        int stateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "state");
                        int workerClassNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "worker_class_name");
                        int inputMergerClassNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "input_merger_class_name");
                        int inputColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "input");
                        int outputColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "output");
                        int initialDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "initial_delay");
                        int intervalDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "interval_duration");
                        int flexDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "flex_duration");
                        int runAttemptCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "run_attempt_count");
                        int backoffPolicyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_policy");
                        int backoffDelayDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_delay_duration");
                        int lastEnqueueTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_enqueue_time");
                        int minimumRetentionDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "minimum_retention_duration");
                        int scheduleRequestedAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "schedule_requested_at");
                        int runInForegroundColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "run_in_foreground");
                        int outOfQuotaPolicyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "out_of_quota_policy");
                        int periodCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "period_count");
                        int generationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "generation");
                        int nextScheduleTimeOverrideColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "next_schedule_time_override_generation");
                        int stopReasonColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stop_reason");
                        int traceTagColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trace_tag");
                        int backoffOnSystemInterruptionsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_on_system_interruptions");
                        int requiredNetworkTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "required_network_type");
                        int requiredNetworkRequestColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "required_network_request");
                        int requiresChargingColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_charging");
                        int requiresDeviceIdleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_device_idle");
                        int requiresBatteryNotLowColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_battery_not_low");
                        int requiresStorageNotLowColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_storage_not_low");
                        int triggerContentUpdateDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trigger_content_update_delay");
                        int triggerMaxContentDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trigger_max_content_delay");
                        int contentUriTriggersColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "content_uri_triggers");
                        // Raw list of WorkSpec, one per row in step order. It is empty when no row
                        // matches.
                        ArrayList workSpecs = new ArrayList();
                        while (cursor.step()) {
                            String id = cursor.getText(idColumn);
                            // Narrowing a long to int keeps only the low 32 bits, so a stored
                            // 4294967297 would read as 1. Each (int) cast in this loop works the
                            // same way.
                            int stateValue = (int) cursor.getLong(stateColumn);
                            // Turns the stored integer back into a WorkInfo.State with the
                            // library's own converter, the same mapping the library uses when it
                            // writes the column.
                            WorkInfo.State state = WorkTypeConverters.intToState(stateValue);
                            String workerClassName = cursor.getText(workerClassNameColumn);
                            String inputMergerClassName = cursor.getText(inputMergerClassNameColumn);
                            byte[] inputBlob = cursor.getBlob(inputColumn);
                            // Input and output are stored as serialized byte blobs and rebuilt
                            // into Data objects here, once per row.
                            Data input = Data.fromByteArray(inputBlob);
                            byte[] outputBlob = cursor.getBlob(outputColumn);
                            Data output = Data.fromByteArray(outputBlob);
                            long initialDelay = cursor.getLong(initialDelayColumn);
                            long intervalDuration = cursor.getLong(intervalDurationColumn);
                            long flexDuration = cursor.getLong(flexDurationColumn);
                            int runAttemptCount = (int) cursor.getLong(runAttemptCountColumn);
                            BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) cursor.getLong(backoffPolicyColumn));
                            long backoffDelayDuration = cursor.getLong(backoffDelayDurationColumn);
                            long lastEnqueueTime = cursor.getLong(lastEnqueueTimeColumn);
                            long minimumRetentionDuration = cursor.getLong(minimumRetentionDurationColumn);
                            long scheduleRequestedAt = cursor.getLong(scheduleRequestedAtColumn);
                            // SQLite has no boolean type, so flags are stored as integers: 0 reads
                            // as false and any other value, such as 1 or 2, reads as true.
                            boolean runInForeground = ((int) cursor.getLong(runInForegroundColumn)) != 0;
                            int outOfQuotaValue = (int) cursor.getLong(outOfQuotaPolicyColumn);
                            OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(outOfQuotaValue);
                            int periodCount = (int) cursor.getLong(periodCountColumn);
                            int generation = (int) cursor.getLong(generationColumn);
                            long nextScheduleTimeOverride = cursor.getLong(nextScheduleTimeOverrideColumn);
                            int nextScheduleTimeOverrideGeneration = (int) cursor.getLong(nextScheduleTimeOverrideGenerationColumn);
                            int stopReason = (int) cursor.getLong(stopReasonColumn);
                            // trace_tag can be NULL. The isNull check keeps that as a Java null
                            // instead of reading a value from a NULL column.
                            String traceTag = cursor.isNull(traceTagColumn) ? null : cursor.getText(traceTagColumn);
                            // Three outcomes: a NULL column gives null, 0 gives false and any
                            // other integer gives true. A null here keeps "not set" apart from an
                            // explicit false.
                            Integer backoffOnInterruptionsValue = cursor.isNull(backoffOnSystemInterruptionsColumn) ? null : Integer.valueOf((int) cursor.getLong(backoffOnSystemInterruptionsColumn));
                            Boolean backoffOnSystemInterruptions = backoffOnInterruptionsValue != null ? Boolean.valueOf(backoffOnInterruptionsValue.intValue() != 0) : null;
                            NetworkType networkType = WorkTypeConverters.intToNetworkType((int) cursor.getLong(requiredNetworkTypeColumn));
                            // The network request is stored as a blob and rebuilt by the
                            // converter, next to the separate required_network_type integer read
                            // above.
                            NetworkRequestCompat networkRequest = WorkTypeConverters.toNetworkRequest(cursor.getBlob(requiredNetworkRequestColumn));
                            boolean requiresCharging = ((int) cursor.getLong(requiresChargingColumn)) != 0;
                            boolean requiresDeviceIdle = ((int) cursor.getLong(requiresDeviceIdleColumn)) != 0;
                            boolean requiresBatteryNotLow = ((int) cursor.getLong(requiresBatteryNotLowColumn)) != 0;
                            boolean requiresStorageNotLow = ((int) cursor.getLong(requiresStorageNotLowColumn)) != 0;
                            long triggerContentUpdateDelay = cursor.getLong(triggerContentUpdateDelayColumn);
                            long triggerMaxContentDelay = cursor.getLong(triggerMaxContentDelayColumn);
                            // Content URI triggers come back from a blob as a LinkedHashSet, which
                            // keeps the order in which the converter adds them.
                            LinkedHashSet contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(cursor.getBlob(contentUriTriggersColumn));
                            // The nine constraint values go in by position. Neighbours such as the
                            // four booleans and the two long delays share a type, so a swapped
                            // pair would still compile.
                            Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                            // WorkSpec takes these 25 arguments by position. Several neighbours
                            // share a type (long, int, String), so a swapped pair still compiles
                            // but stores values in the wrong fields. Keep the order in step with
                            // the constructor.
                            WorkSpec workSpec = new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
                            // One WorkSpec per row, with every field copied from the row read in
                            // this loop pass.
                            workSpecs.add(workSpec);
                        }
                        cursor.close();
                        // Returns the list after the statement is closed. Callers get a list with
                        // no link to the statement.
                        return workSpecs;
                    } catch (Throwable th) {
                        cursor.close();
                        throw th;
                    }
                }

                case 4: {
                    SQLiteConnection db = (SQLiteConnection) obj;
                    db.getClass();
                    // Three filters: state 0, schedule_requested_at equal to -1, and a
                    // content_uri_triggers blob of non-zero length. A NULL blob has a NULL LENGTH,
                    // so the <> test is not true and that row is left out. Rows come oldest
                    // last_enqueue_time first.
                    SQLiteStatement cur = db.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 AND LENGTH(content_uri_triggers)<>0 ORDER BY last_enqueue_time");
                    try {
                        // Maps columns the same way as the state=1 query in mode 3, so a schema
                        // change must be carried into all four WorkSpec-reading blocks.
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "id");
                        int stateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "state");
                        int workerClassNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "worker_class_name");
                        int inputMergerClassNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "input_merger_class_name");
                        int inputColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "input");
                        int outputColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "output");
                        int initialDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "initial_delay");
                        int intervalDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "interval_duration");
                        int flexDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "flex_duration");
                        int runAttemptCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "run_attempt_count");
                        int backoffPolicyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "backoff_policy");
                        int backoffDelayDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "backoff_delay_duration");
                        int lastEnqueueTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "last_enqueue_time");
                        int minimumRetentionDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "minimum_retention_duration");
                        int scheduleRequestedAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "schedule_requested_at");
                        int runInForegroundColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "run_in_foreground");
                        int outOfQuotaPolicyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "out_of_quota_policy");
                        int periodCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "period_count");
                        int generationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "generation");
                        int nextScheduleTimeOverrideColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "next_schedule_time_override_generation");
                        int stopReasonColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "stop_reason");
                        int traceTagColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "trace_tag");
                        int backoffOnSystemInterruptionsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "backoff_on_system_interruptions");
                        int requiredNetworkTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "required_network_type");
                        int requiredNetworkRequestColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "required_network_request");
                        int requiresChargingColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "requires_charging");
                        int requiresDeviceIdleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "requires_device_idle");
                        int requiresBatteryNotLowColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "requires_battery_not_low");
                        int requiresStorageNotLowColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "requires_storage_not_low");
                        int triggerContentUpdateDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "trigger_content_update_delay");
                        int triggerMaxContentDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "trigger_max_content_delay");
                        int contentUriTriggersColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cur, "content_uri_triggers");
                        ArrayList workSpecs = new ArrayList();
                        // Builds each WorkSpec exactly as mode 3 does. Only the filter and
                        // ordering of the query differ.
                        while (cur.step()) {
                            String id = cur.getText(idColumn);
                            int stateValue = (int) cur.getLong(stateColumn);
                            WorkInfo.State state = WorkTypeConverters.intToState(stateValue);
                            String workerClassName = cur.getText(workerClassNameColumn);
                            String inputMergerClassName = cur.getText(inputMergerClassNameColumn);
                            byte[] inputBlob = cur.getBlob(inputColumn);
                            Data input = Data.fromByteArray(inputBlob);
                            byte[] outputBlob = cur.getBlob(outputColumn);
                            Data output = Data.fromByteArray(outputBlob);
                            long initialDelay = cur.getLong(initialDelayColumn);
                            long intervalDuration = cur.getLong(intervalDurationColumn);
                            long flexDuration = cur.getLong(flexDurationColumn);
                            int runAttemptCount = (int) cur.getLong(runAttemptCountColumn);
                            BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) cur.getLong(backoffPolicyColumn));
                            long backoffDelayDuration = cur.getLong(backoffDelayDurationColumn);
                            long lastEnqueueTime = cur.getLong(lastEnqueueTimeColumn);
                            long minimumRetentionDuration = cur.getLong(minimumRetentionDurationColumn);
                            long scheduleRequestedAt = cur.getLong(scheduleRequestedAtColumn);
                            boolean runInForeground = ((int) cur.getLong(runInForegroundColumn)) != 0;
                            int outOfQuotaValue = (int) cur.getLong(outOfQuotaPolicyColumn);
                            OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(outOfQuotaValue);
                            int periodCount = (int) cur.getLong(periodCountColumn);
                            int generation = (int) cur.getLong(generationColumn);
                            long nextScheduleTimeOverride = cur.getLong(nextScheduleTimeOverrideColumn);
                            int nextScheduleTimeOverrideGeneration = (int) cur.getLong(nextScheduleTimeOverrideGenerationColumn);
                            int stopReason = (int) cur.getLong(stopReasonColumn);
                            String traceTag = cur.isNull(traceTagColumn) ? null : cur.getText(traceTagColumn);
                            Integer backoffOnInterruptionsValue = cur.isNull(backoffOnSystemInterruptionsColumn) ? null : Integer.valueOf((int) cur.getLong(backoffOnSystemInterruptionsColumn));
                            Boolean backoffOnSystemInterruptions = backoffOnInterruptionsValue != null ? Boolean.valueOf(backoffOnInterruptionsValue.intValue() != 0) : null;
                            NetworkType networkType = WorkTypeConverters.intToNetworkType((int) cur.getLong(requiredNetworkTypeColumn));
                            NetworkRequestCompat networkRequest = WorkTypeConverters.toNetworkRequest(cur.getBlob(requiredNetworkRequestColumn));
                            boolean requiresCharging = ((int) cur.getLong(requiresChargingColumn)) != 0;
                            boolean requiresDeviceIdle = ((int) cur.getLong(requiresDeviceIdleColumn)) != 0;
                            boolean requiresBatteryNotLow = ((int) cur.getLong(requiresBatteryNotLowColumn)) != 0;
                            boolean requiresStorageNotLow = ((int) cur.getLong(requiresStorageNotLowColumn)) != 0;
                            long triggerContentUpdateDelay = cur.getLong(triggerContentUpdateDelayColumn);
                            long triggerMaxContentDelay = cur.getLong(triggerMaxContentDelayColumn);
                            LinkedHashSet contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(cur.getBlob(contentUriTriggersColumn));
                            Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                            // Same 25-argument positional order as in mode 3. Keep all four copies
                            // in step with the WorkSpec constructor.
                            WorkSpec workSpec = new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
                            workSpecs.add(workSpec);
                        }
                        cur.close();
                        // Returns rows in last_enqueue_time order, as the ORDER BY sets, or an
                        // empty list when nothing matches.
                        return workSpecs;
                    } catch (Throwable th) {
                        cur.close();
                        throw th;
                    }
                }

                case 5: {
                    SQLiteConnection db = (SQLiteConnection) obj;
                    db.getClass();
                    int count = 0;
                    // Counts rows whose content_uri_triggers blob is non-empty and whose state is
                    // not 2, 3 or 5. The same NOT IN set appears in modes 6 and 8, so changing one
                    // without the others makes their results disagree.
                    SQLiteStatement cur = db.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)");
                    try {
                        // COUNT(*) always yields exactly one row, even over an empty table, so
                        // step() is true and the count is read. The starting 0 only applies if no
                        // row comes back.
                        if (cur.step()) {
                            // The count is a long in SQLite and is narrowed to int here.
                            count = (int) cur.getLong(0);
                        }
                        cur.close();
                        // The int is autoboxed to an Integer for Function1's Object return.
                        return count;
                    } catch (Throwable th) {
                        cur.close();
                        throw th;
                    }
                }

                case 6: {
                    SQLiteConnection db = (SQLiteConnection) obj;
                    db.getClass();
                    // COUNT(*) > 0 evaluates to 1 when at least one row is in a state other than
                    // 2, 3 or 5, and to 0 otherwise. The aggregate yields a single row, so LIMIT 1
                    // does not change the result.
                    SQLiteStatement cur = db.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1");
                    try {
                        boolean result = false;
                        // The && short-circuits, so getLong is only read after step() has produced
                        // a row. A missing row or a 0 leaves result false.
                        if (cur.step() && ((int) cur.getLong(0)) != 0) {
                            result = true;
                        }
                        cur.close();
                        // Autoboxed to a Boolean.
                        return result;
                    } catch (Throwable th) {
                        cur.close();
                        throw th;
                    }
                }

                case 7: {
                    SQLiteConnection db = (SQLiteConnection) obj;
                    db.getClass();
                    // Same state=0 filter as mode 4 but with no condition on schedule_requested_at
                    // or triggers, capped by the bound LIMIT.
                    SQLiteStatement cursor = db.prepare("SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?");
                    try {
                        // Binds the single ? placeholder to 200, so at most 200 rows come back,
                        // oldest last_enqueue_time first. Parameter indexes start at 1. The bind
                        // has to come before the first step() call.
                        cursor.bindLong(1, 200);
                        // Column lookups match the other WorkSpec queries. They run after the
                        // bind, and both come before the loop starts stepping.
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                        int stateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "state");
                        int workerClassNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "worker_class_name");
                        int inputMergerClassNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "input_merger_class_name");
                        int inputColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "input");
                        int outputColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "output");
                        int initialDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "initial_delay");
                        int intervalDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "interval_duration");
                        int flexDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "flex_duration");
                        int runAttemptCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "run_attempt_count");
                        int backoffPolicyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_policy");
                        int backoffDelayDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_delay_duration");
                        int lastEnqueueTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_enqueue_time");
                        int minimumRetentionDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "minimum_retention_duration");
                        int scheduleRequestedAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "schedule_requested_at");
                        int runInForegroundColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "run_in_foreground");
                        int outOfQuotaPolicyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "out_of_quota_policy");
                        int periodCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "period_count");
                        int generationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "generation");
                        int nextScheduleTimeOverrideColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "next_schedule_time_override_generation");
                        int stopReasonColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stop_reason");
                        int traceTagColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trace_tag");
                        int backoffOnSystemInterruptionsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_on_system_interruptions");
                        int requiredNetworkTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "required_network_type");
                        int requiredNetworkRequestColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "required_network_request");
                        int requiresChargingColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_charging");
                        int requiresDeviceIdleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_device_idle");
                        int requiresBatteryNotLowColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_battery_not_low");
                        int requiresStorageNotLowColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_storage_not_low");
                        int triggerContentUpdateDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trigger_content_update_delay");
                        int triggerMaxContentDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trigger_max_content_delay");
                        int contentUriTriggersColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "content_uri_triggers");
                        ArrayList workSpecs = new ArrayList();
                        // Loops at most 200 times because of the bound limit.
                        while (cursor.step()) {
                            String id = cursor.getText(idColumn);
                            int stateValue = (int) cursor.getLong(stateColumn);
                            WorkInfo.State state = WorkTypeConverters.intToState(stateValue);
                            String workerClassName = cursor.getText(workerClassNameColumn);
                            String inputMergerClassName = cursor.getText(inputMergerClassNameColumn);
                            byte[] inputBlob = cursor.getBlob(inputColumn);
                            Data input = Data.fromByteArray(inputBlob);
                            byte[] outputBlob = cursor.getBlob(outputColumn);
                            Data output = Data.fromByteArray(outputBlob);
                            long initialDelay = cursor.getLong(initialDelayColumn);
                            long intervalDuration = cursor.getLong(intervalDurationColumn);
                            long flexDuration = cursor.getLong(flexDurationColumn);
                            int runAttemptCount = (int) cursor.getLong(runAttemptCountColumn);
                            BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) cursor.getLong(backoffPolicyColumn));
                            long backoffDelayDuration = cursor.getLong(backoffDelayDurationColumn);
                            long lastEnqueueTime = cursor.getLong(lastEnqueueTimeColumn);
                            long minimumRetentionDuration = cursor.getLong(minimumRetentionDurationColumn);
                            long scheduleRequestedAt = cursor.getLong(scheduleRequestedAtColumn);
                            boolean runInForeground = ((int) cursor.getLong(runInForegroundColumn)) != 0;
                            int outOfQuotaValue = (int) cursor.getLong(outOfQuotaPolicyColumn);
                            OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(outOfQuotaValue);
                            int periodCount = (int) cursor.getLong(periodCountColumn);
                            int generation = (int) cursor.getLong(generationColumn);
                            long nextScheduleTimeOverride = cursor.getLong(nextScheduleTimeOverrideColumn);
                            int nextScheduleTimeOverrideGeneration = (int) cursor.getLong(nextScheduleTimeOverrideGenerationColumn);
                            int stopReason = (int) cursor.getLong(stopReasonColumn);
                            String traceTag = cursor.isNull(traceTagColumn) ? null : cursor.getText(traceTagColumn);
                            Integer backoffOnInterruptionsValue = cursor.isNull(backoffOnSystemInterruptionsColumn) ? null : Integer.valueOf((int) cursor.getLong(backoffOnSystemInterruptionsColumn));
                            Boolean backoffOnSystemInterruptions = backoffOnInterruptionsValue != null ? Boolean.valueOf(backoffOnInterruptionsValue.intValue() != 0) : null;
                            NetworkType networkType = WorkTypeConverters.intToNetworkType((int) cursor.getLong(requiredNetworkTypeColumn));
                            NetworkRequestCompat networkRequest = WorkTypeConverters.toNetworkRequest(cursor.getBlob(requiredNetworkRequestColumn));
                            boolean requiresCharging = ((int) cursor.getLong(requiresChargingColumn)) != 0;
                            boolean requiresDeviceIdle = ((int) cursor.getLong(requiresDeviceIdleColumn)) != 0;
                            boolean requiresBatteryNotLow = ((int) cursor.getLong(requiresBatteryNotLowColumn)) != 0;
                            boolean requiresStorageNotLow = ((int) cursor.getLong(requiresStorageNotLowColumn)) != 0;
                            long triggerContentUpdateDelay = cursor.getLong(triggerContentUpdateDelayColumn);
                            long triggerMaxContentDelay = cursor.getLong(triggerMaxContentDelayColumn);
                            LinkedHashSet contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(cursor.getBlob(contentUriTriggersColumn));
                            Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                            WorkSpec workSpec = new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
                            workSpecs.add(workSpec);
                        }
                        cursor.close();
                        // Returns up to 200 WorkSpecs, oldest last_enqueue_time first, or an empty
                        // list when no row has state 0.
                        return workSpecs;
                    } catch (Throwable th) {
                        cursor.close();
                        throw th;
                    }
                }

                case 8: {
                    SQLiteConnection db = (SQLiteConnection) obj;
                    db.getClass();
                    // Resets schedule_requested_at to -1 on every row whose state is not 2, 3 or
                    // 5. Rows in those three states keep their value.
                    SQLiteStatement cur = db.prepare("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)");
                    try {
                        // A single step() runs the UPDATE. It returns no rows, so its boolean
                        // result is not used.
                        cur.step();
                        // Called only after the single step() call and before close. Its int result
                        // is what this mode returns, boxed.
                        int changedRows = SQLiteConnectionUtil.getTotalChangedRows(db);
                        cur.close();
                        // Returns the boxed change count read just before the close.
                        return changedRows;
                    } catch (Throwable th) {
                        cur.close();
                        throw th;
                    }
                }

                case 9:
                    // Same kind of WorkSpec query as modes 3, 4 and 7, kept in its own method
                    // below.
                    return queryScheduledWork(obj);

                case 10: {
                    // Only BaseDirectory constants fit here. Any other type fails the cast.
                    BaseDirectory entry = (BaseDirectory) obj;
                    // A null entry throws NullPointerException here, before ordinal is read.
                    entry.getClass();
                    // ordinal follows the declaration order of BaseDirectory's constants. Reordering or
                    // inserting a constant changes the number each one maps to. Mode 11 is the
                    // inverse and returns the same constant for that number.
                    return Integer.valueOf(entry.ordinal());
                }

                case 11: {
                    // Unboxing a null Integer throws NullPointerException before the scan starts.
                    int ordinal = (Integer) obj;
                    // values() returns the constants in declaration order, and the loop scans them
                    // one by one until an ordinal matches.
                    Iterator iterator = ArrayIteratorKt.iterator(BaseDirectory.values());
                    while (iterator.hasNext()) {
                        BaseDirectory constant = (BaseDirectory) iterator.next();
                        if (constant.ordinal() == ordinal) {
                            return constant;
                        }
                    }
                    // Reached when no constant has that ordinal, for example -1, or a number equal
                    // to or above the number of constants.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                case 12: {
                    // The argument has to be a HeldTask. Anything else fails this cast with
                    // ClassCastException.
                    HeldTask item = (HeldTask) obj;
                    // A null item throws NullPointerException here, before item.task is read.
                    item.getClass();
                    // Returns the host field of the held task as it is, without copying or
                    // checking it. A null task throws NullPointerException here.
                    return item.task.host;
                }

                case 13: {
                    HeldTask item = (HeldTask) obj;
                    item.getClass();
                    // Same path as mode 12 but returns the group field. A null argument or a null
                    // task throws NullPointerException.
                    return item.task.group;
                }

                case 14: {
                    // Each call returns a new counter starting at 0, so two calls never share one.
                    // The argument is not read or cast, so any value, null included, is accepted.
                    return new AtomicInteger(0);
                }

                case 15: {
                    // Same as mode 14: a fresh counter at 0 on every call, and the argument is
                    // ignored.
                    return new AtomicInteger(0);
                }

                case 16: {
                    // Same ordinal mapping as mode 10, applied to TaskStatus. Reordering
                    // TaskStatus constants changes the numbers returned here.
                    TaskStatus entry = (TaskStatus) obj;
                    entry.getClass();
                    // Mode 17 turns this number back into the same TaskStatus constant.
                    return Integer.valueOf(entry.ordinal());
                }

                case 17: {
                    // A null argument throws NullPointerException when it is unboxed.
                    int ordinal = (Integer) obj;
                    // Scans TaskStatus constants in declaration order, the same lookup as mode 11.
                    Iterator iterator = ArrayIteratorKt.iterator(TaskStatus.values());
                    while (iterator.hasNext()) {
                        TaskStatus constant = (TaskStatus) iterator.next();
                        if (constant.ordinal() == ordinal) {
                            return constant;
                        }
                    }
                    // Thrown when the number matches no TaskStatus ordinal, such as -1.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                case 18: {
                    // Same ordinal mapping as mode 10, for Updates constants.
                    Updates entry = (Updates) obj;
                    entry.getClass();
                    // Mode 19 is the inverse and returns the constant with this ordinal.
                    return Integer.valueOf(entry.ordinal());
                }

                case 19: {
                    // A null argument throws NullPointerException when it is unboxed.
                    int ordinal = (Integer) obj;
                    // Scans Updates constants in declaration order until one has the requested
                    // ordinal.
                    Iterator iterator = ArrayIteratorKt.iterator(Updates.values());
                    while (iterator.hasNext()) {
                        Updates constant = (Updates) iterator.next();
                        if (constant.ordinal() == ordinal) {
                            return constant;
                        }
                    }
                    // Thrown when no Updates constant has that ordinal.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                case 20: {
                    // The argument is not used for the result. This call only makes a null
                    // argument throw NullPointerException.
                    obj.getClass();
                    Random.Default.getClass();
                    // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 gives 65536 to
                    // 2147483647. For example, 0 gives 65536 and 2147418111 gives 2147483647,
                    // Integer.MAX_VALUE, so the sum never overflows and never falls below 65536.
                    return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
                }

                case 21: {
                    vb.h_2 it = (vb.h_2) obj;
                    return null;
                }

                case 22: {
                    vb.h_2 it = (vb.h_2) obj;
                    return null;
                }

                case 23:
                    return placeholderVb(obj);

                case 24:
                    return placeholderSys(obj);

                case 25:
                    // Delegates to isHyphen. The argument must be a Character.
                    return isHyphen(obj);

                case 26:
                    // Delegates to isMinusSign, which tests for the same '-' character as mode 25.
                    return isMinusSign(obj);

                case 27:
                    // Delegates to isDateTimeSeparator, which accepts 'T' in either case.
                    return isDateTimeSeparator(obj);

                case 28:
                    // Delegates to isColon.
                    return isColon(obj);

                default:
                    // Any mode without its own case lands here and gives the same test as mode 28.
                    // For example, mode 29 with ':' returns true and with 'x' returns false. A
                    // null argument throws NullPointerException on unboxing.
                    return Boolean.valueOf(((Character) obj).charValue() == ':');
            }
        } catch (Throwable thrown) {
            // rethrow never returns. The throw keyword here only tells the compiler this path
            // ends, so invoke needs no return after the catch.
            throw rethrow(thrown);
        }
    }

    /**
     * Declares throws Exception. Anything it throws reaches the caller of invoke through rethrow,
     * unwrapped.
     */
    private final Object queryScheduledWork(Object obj) throws Exception {
        // Same argument rules as the inline query modes: the argument must be a SQLiteConnection,
        // and a null one throws NullPointerException on the next line.
        SQLiteConnection db = (SQLiteConnection) obj;
        db.getClass();
        // Picks state 0 rows whose schedule_requested_at is not -1. This complements mode 4's -1
        // filter. With no ORDER BY, the list order follows SQLite's query plan.
        SQLiteStatement cursor = db.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1");
        try {
            // Column indexes are looked up once by name, as in modes 3, 4 and 7. A missing column
            // throws before the loop, and the catch still closes the statement.
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
            int stateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "state");
            int workerClassNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "worker_class_name");
            int inputMergerClassNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "input_merger_class_name");
            int inputColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "input");
            int outputColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "output");
            int initialDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "initial_delay");
            int intervalDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "interval_duration");
            int flexDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "flex_duration");
            int runAttemptCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "run_attempt_count");
            int backoffPolicyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_policy");
            int backoffDelayDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_delay_duration");
            int lastEnqueueTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_enqueue_time");
            int minimumRetentionDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "minimum_retention_duration");
            int scheduleRequestedAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "schedule_requested_at");
            int runInForegroundColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "run_in_foreground");
            int outOfQuotaPolicyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "out_of_quota_policy");
            int periodCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "period_count");
            int generationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "generation");
            int nextScheduleTimeOverrideColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "next_schedule_time_override");
            int nextScheduleTimeOverrideGenerationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "next_schedule_time_override_generation");
            int stopReasonColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stop_reason");
            int traceTagColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trace_tag");
            int backoffOnSystemInterruptionsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_on_system_interruptions");
            int requiredNetworkTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "required_network_type");
            int requiredNetworkRequestColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "required_network_request");
            int requiresChargingColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_charging");
            int requiresDeviceIdleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_device_idle");
            int requiresBatteryNotLowColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_battery_not_low");
            int requiresStorageNotLowColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_storage_not_low");
            int triggerContentUpdateDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trigger_content_update_delay");
            int triggerMaxContentDelayColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trigger_max_content_delay");
            int contentUriTriggersColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "content_uri_triggers");
            ArrayList workSpecs = new ArrayList();
            // Each row becomes one WorkSpec, built the same way as in the inline WorkSpec modes.
            while (cursor.step()) {
                String id = cursor.getText(idColumn);
                int stateValue = (int) cursor.getLong(stateColumn);
                WorkInfo.State state = WorkTypeConverters.intToState(stateValue);
                String workerClassName = cursor.getText(workerClassNameColumn);
                String inputMergerClassName = cursor.getText(inputMergerClassNameColumn);
                byte[] inputBlob = cursor.getBlob(inputColumn);
                Data input = Data.fromByteArray(inputBlob);
                byte[] outputBlob = cursor.getBlob(outputColumn);
                Data output = Data.fromByteArray(outputBlob);
                long initialDelay = cursor.getLong(initialDelayColumn);
                long intervalDuration = cursor.getLong(intervalDurationColumn);
                long flexDuration = cursor.getLong(flexDurationColumn);
                int runAttemptCount = (int) cursor.getLong(runAttemptCountColumn);
                BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) cursor.getLong(backoffPolicyColumn));
                long backoffDelayDuration = cursor.getLong(backoffDelayDurationColumn);
                long lastEnqueueTime = cursor.getLong(lastEnqueueTimeColumn);
                long minimumRetentionDuration = cursor.getLong(minimumRetentionDurationColumn);
                long scheduleRequestedAt = cursor.getLong(scheduleRequestedAtColumn);
                boolean runInForeground = ((int) cursor.getLong(runInForegroundColumn)) != 0;
                int outOfQuotaValue = (int) cursor.getLong(outOfQuotaPolicyColumn);
                OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(outOfQuotaValue);
                int periodCount = (int) cursor.getLong(periodCountColumn);
                int generation = (int) cursor.getLong(generationColumn);
                long nextScheduleTimeOverride = cursor.getLong(nextScheduleTimeOverrideColumn);
                int nextScheduleTimeOverrideGeneration = (int) cursor.getLong(nextScheduleTimeOverrideGenerationColumn);
                int stopReason = (int) cursor.getLong(stopReasonColumn);
                // NULL trace tags stay null instead of being read as text.
                String traceTag = cursor.isNull(traceTagColumn) ? null : cursor.getText(traceTagColumn);
                // Gives null, false or true, matching the three cases in the inline modes.
                Integer backoffOnInterruptionsValue = cursor.isNull(backoffOnSystemInterruptionsColumn) ? null : Integer.valueOf((int) cursor.getLong(backoffOnSystemInterruptionsColumn));
                Boolean backoffOnSystemInterruptions = backoffOnInterruptionsValue != null ? Boolean.valueOf(backoffOnInterruptionsValue.intValue() != 0) : null;
                NetworkType networkType = WorkTypeConverters.intToNetworkType((int) cursor.getLong(requiredNetworkTypeColumn));
                NetworkRequestCompat networkRequest = WorkTypeConverters.toNetworkRequest(cursor.getBlob(requiredNetworkRequestColumn));
                boolean requiresCharging = ((int) cursor.getLong(requiresChargingColumn)) != 0;
                boolean requiresDeviceIdle = ((int) cursor.getLong(requiresDeviceIdleColumn)) != 0;
                boolean requiresBatteryNotLow = ((int) cursor.getLong(requiresBatteryNotLowColumn)) != 0;
                boolean requiresStorageNotLow = ((int) cursor.getLong(requiresStorageNotLowColumn)) != 0;
                long triggerContentUpdateDelay = cursor.getLong(triggerContentUpdateDelayColumn);
                long triggerMaxContentDelay = cursor.getLong(triggerMaxContentDelayColumn);
                LinkedHashSet contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(cursor.getBlob(contentUriTriggersColumn));
                Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                // Same positional argument order as the other three WorkSpec builders.
                WorkSpec workSpec = new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
                workSpecs.add(workSpec);
            }
            // Closes the statement before returning. The catch below closes it on failure and
            // throws the same error again.
            cursor.close();
            return workSpecs;
        } catch (Throwable th) {
            cursor.close();
            throw th;
        }
    }

    private final Object placeholderVb(Object obj) {
        vb.h_2 it = (vb.h_2) obj;
        return null;
    }

    private final Object placeholderSys(Object obj) {
        vb.h_2 it = (vb.h_2) obj;
        return null;
    }

    private final Object isHyphen(Object obj) {
        // Compares against the single ASCII hyphen-minus. Other dash characters return false. A
        // null argument throws NullPointerException on unboxing.
        return Boolean.valueOf(((Character) obj).charValue() == '-');
    }

    private final Object isMinusSign(Object obj) {
        // Same comparison as isHyphen, so modes 25 and 26 return the same answer for every
        // character.
        return Boolean.valueOf(((Character) obj).charValue() == '-');
    }

    private final Object isDateTimeSeparator(Object obj) {
        char c = ((Character) obj).charValue();
        // Accepts both upper and lower case 't', so "T" and "t" both return true and any other
        // character returns false.
        return Boolean.valueOf(c == 'T' || c == 't');
    }

    private final Object isColon(Object obj) {
        // Returns true only for ':'. The default branch of invoke performs the same comparison.
        return Boolean.valueOf(((Character) obj).charValue() == ':');
    }

    // Rethrows any throwable unchanged, as the interface method declares no checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure turns the cast to T into a plain Throwable at runtime, so a checked
        // exception passes through without being wrapped. The RuntimeException return type is
        // never produced; it only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
