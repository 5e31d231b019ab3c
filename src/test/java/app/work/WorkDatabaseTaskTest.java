/*
 * Robolectric tests of WorkDatabaseTask, which takes an integer mode and applies the routine
 * chosen by it to a single argument. Each test seeds a WorkDatabase through raw SQL and then
 * checks what each mode returns or changes. Database modes take the connection, and other modes
 * take enums, ordinals, characters or download items. The run helper makes a new task for every
 * call, so no state is kept between calls apart from the database.
 */
package app.work;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;

import app.download.BaseDirectory;
import app.download.DownloadTask;
import app.download.HeldTask;
import app.download.TaskStatus;
import app.download.Updates;
import app.notification.NotificationParams;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TreeSet;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tracking.TrackerSet;

@RunWith(RobolectricTestRunner.class)
public class WorkDatabaseTaskTest {
    // A Data-format blob holding zero triggers: not empty, so the trigger filters keep its row.
    private static final String TRIGGERS = "X'ACED0005770400000000'";

    /**
     * A new task is made for each call, so the mode alone selects the behaviour.
     */
    private static Object run(int mode, Object arg) {
        return new WorkDatabaseTask(mode).invoke(arg);
    }

    /**
     * Keeps the order of the list the mode returned, so the ordering can be checked.
     */
    private static List<String> ids(Object specs) {
        List<String> ids = new ArrayList<>();
        for (Object spec : (List<?>) specs) {
            ids.add(((WorkSpec) spec).id);
        }
        return ids;
    }

    @Test
    public void systemIdsAreDistinctAndProgressIsCleared() {
        WorkDatabase database = new WorkDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = database.connection.db;
        // Work 'a' has two rows, but mode 1 must still list it only once.
        db.execSQL("INSERT INTO SystemIdInfo VALUES ('a', 0, 1), ('a', 1, 2), ('b', 0, 3)");
        db.execSQL("INSERT INTO WorkProgress VALUES ('a', X'00'), ('b', X'01')");
        List<?> systemIds = (List<?>) run(1, database.connection);
        assertEquals(new TreeSet<>(asList("a", "b")), new TreeSet<>(systemIds));
        assertEquals(2, systemIds.size());
        // Mode 2 returns Unit and deletes every WorkProgress row.
        assertSame(Unit.INSTANCE, run(2, database.connection));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "WorkProgress"));
    }

    @Test
    public void workSpecQueriesDecodeAndFilterRows() {
        WorkDatabase database = new WorkDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = database.connection.db;
        Object connection = database.connection;
        // On empty tables mode 5 gives 0 and mode 6 false; once the rows below are in, they give 1
        // and true.
        assertEquals(0, run(5, connection));
        assertEquals(false, run(6, connection));
        // 4294967296 is 2^32, whose low 32 bits are all zero, and the decoded spec has expedited
        // false. The codes 1, 2 and 1 decode to LINEAR, UNMETERED and DROP_WORK_REQUEST.
        db.execSQL("INSERT INTO workspec (id, state, worker_class_name, backoff_policy, run_in_foreground,"
                + " requires_charging, required_network_type, out_of_quota_policy, run_attempt_count, stop_reason)"
                + " VALUES ('run', 1, 'W', 1, 4294967296, 1, 2, 1, 3, 7)");
        db.execSQL("INSERT INTO workspec (id, state, last_enqueue_time, content_uri_triggers, trace_tag,"
                + " backoff_on_system_interruptions) VALUES ('trig', 0, 3, " + TRIGGERS + ", 'tag', 0),"
                + " ('nullTrig', 0, 1, NULL, NULL, NULL), ('noTrig', 0, 2, X'', NULL, NULL),"
                + " ('done', 2, 0, " + TRIGGERS + ", NULL, NULL)");
        db.execSQL("INSERT INTO workspec (id, state, last_enqueue_time, schedule_requested_at) VALUES ('sched', 0, 4, 9)");

        List<?> running = (List<?>) run(3, connection);
        assertEquals(1, running.size());
        WorkSpec spec = (WorkSpec) running.get(0);
        assertEquals("run", spec.id);
        assertEquals(WorkInfo.State.RUNNING, spec.state);
        assertEquals("W", spec.workerClassName);
        assertEquals(BackoffPolicy.LINEAR, spec.backoffPolicy);
        assertEquals(OutOfQuotaPolicy.DROP_WORK_REQUEST, spec.outOfQuotaPolicy);
        assertEquals(3, spec.runAttemptCount);
        assertEquals(7, spec.stopReason);
        // Columns the insert left out come back as -1 and Long.MAX_VALUE.
        assertEquals(-1, spec.lastEnqueueTime);
        assertEquals(Long.MAX_VALUE, spec.nextScheduleTimeOverride);
        assertFalse(spec.expedited);
        assertNull(spec.traceTag);
        assertNull(spec.backoffOnSystemInterruptions);
        assertTrue(spec.constraints.requiresCharging);
        assertFalse(spec.constraints.requiresDeviceIdle);
        assertEquals(NetworkType.UNMETERED, spec.constraints.requiredNetworkType);
        assertNull(spec.constraints.requiredNetworkRequest.request);

        // Mode 4 keeps only 'trig'. 'nullTrig' has NULL triggers and 'noTrig' an empty blob;
        // 'done' has the same triggers but state 2.
        List<?> triggered = (List<?>) run(4, connection);
        assertEquals(asList("trig"), ids(triggered));
        assertEquals("tag", ((WorkSpec) triggered.get(0)).traceTag);
        assertEquals(Boolean.FALSE, ((WorkSpec) triggered.get(0)).backoffOnSystemInterruptions);
        // Mode 7 leaves out 'run' (state 1) and 'done' (state 2) and orders the rest by
        // last_enqueue_time 1, 2, 3, 4.
        assertEquals(asList("nullTrig", "noTrig", "trig", "sched"), ids(run(7, connection)));
        // Only 'sched' has schedule_requested_at set. After mode 8 returns 5, mode 9 no longer
        // finds it.
        assertEquals(asList("sched"), ids(run(9, connection)));
        assertEquals(1, run(5, connection));
        assertEquals(true, run(6, connection));
        assertEquals(5, run(8, connection));
        assertEquals(asList(), ids(run(9, connection)));

        // These 200 rows share enqueue time 100, so with 'nullTrig' and the others there are 204
        // eligible rows. Mode 7 returns 200, led by 'nullTrig', whose time of 1 is the oldest.
        for (int i = 0; i < 200; i++) {
            db.execSQL("INSERT INTO workspec (id, state, last_enqueue_time) VALUES (?, 0, 100)", new Object[] {"x" + i});
        }
        List<String> oldest = ids(run(7, connection));
        assertEquals(200, oldest.size());
        assertEquals("nullTrig", oldest.get(0));
    }

    @Test
    public void enumsRoundTripThroughTheirOrdinals() {
        for (Enum<?>[] values : asList(BaseDirectory.values(), TaskStatus.values(), Updates.values())) {
            // Each enum has its own pair of modes: the base mode maps a constant to its ordinal
            // and the next one maps back; 10, 16 and 18 are the bases.
            int toInt = values[0] instanceof BaseDirectory ? 10 : values[0] instanceof TaskStatus ? 16 : 18;
            for (Enum<?> value : values) {
                assertEquals(value.ordinal(), run(toInt, value));
                assertSame(value, run(toInt + 1, value.ordinal()));
            }
            // An ordinal equal to the count, or -1, throws NoSuchElementException.
            assertThrows(NoSuchElementException.class, () -> run(toInt + 1, values.length));
            assertThrows(NoSuchElementException.class, () -> run(toInt + 1, -1));
        }
    }

    @Test
    public void smallFunctions() {
        // The program's controllers: the sixth is declared a TrackerController, labelled by its own class.
        List<?> controllers = (List<?>) new NotificationParams(new TrackerSet(RuntimeEnvironment.getApplication())).data;
        assertEquals("NetworkFlagController", run(0, controllers.get(5)));
        HeldTask item = new HeldTask(new DownloadTask("id", "https://example.com/a.bin", "a.bin", "photos"));
        // Mode 12 gives the host of the task's URL, and mode 13 the task's group.
        assertEquals("example.com", run(12, item));
        assertEquals("photos", run(13, item));
        // Mode 14 gives a new AtomicInteger at 0 on each call, and mode 15 a new object each time.
        Object counter = run(14, null);
        assertEquals(0, ((java.util.concurrent.atomic.AtomicInteger) counter).get());
        assertNotSame(counter, run(14, null));
        assertNotSame(run(15, null), run(15, null));
        // Mode 20 derives an int of at least 65536 from a string, and a null string throws.
        int id = (Integer) run(20, "seed");
        assertTrue(id >= 65536);
        assertThrows(NullPointerException.class, () -> run(20, null));
        for (int mode = 21; mode <= 24; mode++) {
            assertNull(run(mode, new vb.h_2()));
        }
        // In order: mode 25 accepts '-' but not '_', mode 26 accepts '-', mode 27 rejects 'x' and
        // accepts 'T' and 't', mode 28 rejects '-' and accepts ':', mode 99 rejects 'T', and mode
        // -1 accepts ':'.
        assertEquals(asList(true, false, true, false, true, true, false, true, false, true),
                asList(run(25, '-'), run(25, '_'), run(26, '-'), run(27, 'x'), run(27, 'T'), run(27, 't'),
                        run(28, '-'), run(28, ':'), run(99, 'T'), run(-1, ':')));
    }
}
