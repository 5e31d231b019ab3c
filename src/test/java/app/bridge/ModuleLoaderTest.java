/*
 * Checks the three roles of ModuleLoader: choosing a module version through a VersionSource,
 * handing out executors, and answering load-task callbacks. SelectionResult is shown as local
 * version, remote version and selection, where -1 marks the local choice, 1 the remote one and 0
 * neither. Executors come from get and wrap a delegate, and the callback cases pin the no-retry
 * answer and the cast to MediaLoadTask.
 */
package app.bridge;
import static org.junit.Assert.*;
import android.content.Context;
import app.concurrent.ExecutorWrapper;
import app.loading.*;
import app.media.MediaLoadTask;
import app.modules.VersionSource;
import app.selection.SelectionResult;
import com.google.android.gms.dynamite.ModuleVersions;
import java.io.IOException;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModuleLoaderTest {
    private final ModuleLoader loader = new ModuleLoader();
    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(SelectionResult r) {
        return r.localVersion + " " + r.remoteVersion + " " + r.selection;
    }

    @Test
    public void prefersTheLocalModuleVersion() {
        assertEquals("3 0 -1", text(loader.onLoadStart(context, "demo", new ModuleVersions())));
        assertEquals("0 0 0", text(loader.onLoadStart(context, "absent", new ModuleVersions())));
        // A one-element array serves as a mutable counter, since the anonymous class can only
        // capture effectively final locals.
        int[] remoteCalls = {0};
        VersionSource remoteOnly = new VersionSource() {
            @Override
            public int localVersion(Context c, String name) {
                return name.equals("local") ? 2 : 0;
            }

            @Override
            public int remoteVersion(Context c, String name, boolean forceStaging) {
                remoteCalls[0]++;
                // Returning 8 only when forceStaging is true lets the result show which flag the
                // loader used when asking for the remote version.
                return forceStaging ? 8 : -8;
            }
        };
        assertEquals("2 0 -1", text(loader.onLoadStart(context, "local", remoteOnly)));
        // A nonzero local version is chosen without the remote source being asked at all.
        assertEquals(0, remoteCalls[0]);
        // With local version 0 the loader asks the remote source, and the reported 8 shows it
        // passed forceStaging as true.
        assertEquals("0 8 1", text(loader.onLoadStart(context, "remote", remoteOnly)));
    }

    @Test
    public void eachGetGivesItsOwnExecutorThatLogsTaskFailures() throws Exception {
        ExecutorWrapper first = (ExecutorWrapper) loader.get();
        // Each call to get wraps a new delegate, so no executor is shared between callers.
        assertNotSame(first.delegate, ((ExecutorWrapper) loader.get()).delegate);
        CountDownLatch done = new CountDownLatch(1);
        // The throwing task runs first; the latch task finishing afterwards shows the executor
        // keeps working after a failure, and the log check shows the failure was logged with its
        // exception.
        first.execute(() -> {
            throw new IllegalStateException("boom");
        });
        first.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.throwable instanceof IllegalStateException));
    }

    @Test
    public void failedLoadsAreNeverRetried() {
        MediaLoadTask task = new MediaLoadTask();
        // onLoadFailed answers NO_RETRY for this failure, and the completed and ended callbacks
        // run without error.
        assertSame(TaskLoader.NO_RETRY, loader.onLoadFailed(task, 1, 2, new IOException(), 5));
        loader.onLoadCompleted(task, 1, 2, true);
        loader.onLoadEnded(task, 1, 2);
        // A LoadTask that is not a MediaLoadTask makes onLoadFailed throw ClassCastException, so
        // the method casts the task it receives.
        assertThrows(ClassCastException.class, () -> loader.onLoadFailed(new LoadTask() { }, 0, 0, null, 0));
    }
}
