/*
 * Exercises the task kinds behind TaskDispatcher, together with the thread, scheduling and
 * forwarding helpers that go with them. Each dispatcher is built from a kind number and two
 * arguments and runs synchronously through run(). Most tests record callbacks in the shared got
 * list and compare it with an expected order. Tests whose work is posted to the main looper idle
 * it under Robolectric before they assert. Each test builds only as much of the channel, camera,
 * playlist or job object graph as its kind needs.
 */
package app.threading;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.util.Size;
import android.preference.PreferenceManager;
import app.bridge.CallbackDispatcher;
import app.plugin.MethodResult;
import batches.BatchDispatcher;
import bridge.ApiRegistrar;
import bridge.EventTarget;
import camera.*;
import channels.CallbackChannel;
import downloads.CallbackState;
import events.EventHandler;
import features.FeatureValue;
import fonts.FontCallback;
import hls.*;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.view.FlutterCallbackInformation;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import notify.Notifier;
import observers.*;
import observers.Observer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import playlists.PlaylistBundle;
import processing.*;
import input.InputBatch;
import media.Payload;
import messages.PigeonChannel;
import exposure.ExposureLockFeature;
import focus.AutoFocusFeature;
import preview.ResolutionFeature;
import pipeline.Stage;
import org.apache.tika.pipes.pipesiterator.TotalCounter;
import rtsp.NodeRef;
import scheduling.JobTracker;
import util.ValueConsumer;
import work.*;
import records.ResultRecord;
import serial.TaskQueue;
import sinks.ValueSink;
import state.StateSnapshot;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class TaskKindsTest {
    /**
     * Records callbacks in the order they arrive. JUnit creates a new instance for each test, so
     * the list always starts empty.
     */
    final List<Object> got = new ArrayList<>();

    /**
     * Builds one dispatcher and runs it on the calling thread.
     */
    static void run(int kind, Object a, Object b) {
        new TaskDispatcher(kind, a, b).run();
    }

    /**
     * Runs the main-looper messages that are due now, without advancing the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void listen(DartMessenger m, String name, MessageCodec codec) {
        // The handler only records each decoded message, so a test can see exactly what a task
        // sent under that channel name.
        new BasicMessageChannel(m, name, codec, 2).setMessageHandler((msg, reply) -> got.add(msg));
    }

    @Test
    public void namedThreadsRunWithPriorityAndPolicy() throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        // The factory names threads from a counter that starts at 0. It applies the given priority
        // and StrictMode policy to each new thread.
        NamedThreadFactory factory = new NamedThreadFactory("P", Process.THREAD_PRIORITY_BACKGROUND, policy);
        // The body reads back the priority and policy from inside the started thread, so both must
        // be applied on that thread itself.
        Thread t = factory.newThread(() -> {
            got.add(Process.getThreadPriority(Process.myTid()));
            got.add(StrictMode.getThreadPolicy().toString());
        });
        assertEquals("P Thread #0", t.getName());
        // Every call to newThread uses up a number, even for a thread that is never started.
        assertEquals("P Thread #1", factory.newThread(() -> { }).getName());
        t.start();
        // join() makes the thread's writes to got visible before the assertion reads them.
        t.join();
        assertEquals(Arrays.asList(Process.THREAD_PRIORITY_BACKGROUND, policy.toString()), got);
    }

    @Test
    public void scheduleIsFixedRateForKind0AndFixedDelayOtherwise() throws Exception {
        // The overrides record which scheduling method ScheduledTask chooses, then delegate to the
        // real pool.
        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1) {
            public ScheduledFuture<?> scheduleAtFixedRate(Runnable r, long d, long p, TimeUnit u) {
                got.add("rate");
                return super.scheduleAtFixedRate(r, d, p, u);
            }
            public ScheduledFuture<?> scheduleWithFixedDelay(Runnable r, long d, long p, TimeUnit u) {
                got.add("delay");
                return super.scheduleWithFixedDelay(r, d, p, u);
            }
        };
        ExecutorHolder holder = new ExecutorHolder(pool);
        Failing fails = new Failing();
        Completer rate = new Completer(), delay = new Completer();
        // Kind 0 schedules at a fixed rate, and the zero delay with a 1 ms period makes Failing
        // run immediately.
        ScheduledFuture f0 = new ScheduledTask(holder, fails, 0, 1, TimeUnit.MILLISECONDS, 0).schedule(new Promise(rate));
        // Fixed rate rethrows, which ends the schedule; fixed delay records the failure and goes on.
        assertThrows(ExecutionException.class, () -> f0.get(5, TimeUnit.SECONDS));
        ScheduledFuture f1 = new ScheduledTask(holder, fails, 0, 1, TimeUnit.MILLISECONDS, 1).schedule(new Promise(delay));
        // Waits up to about 5000 passes of 1 ms until count, shared by both schedules, reaches 4.
        // This shows the fixed-delay schedule kept running after failures.
        for (int i = 0; fails.count < 4 && i < 5000; i++) {
            Thread.sleep(1);
        }
        assertFalse(f1.isDone());
        // Cancelling and shutting down keep the repeating task from outliving the test.
        f1.cancel(false);
        pool.shutdown();
        assertEquals(Arrays.asList("rate", "delay"), got);
        // Both promises have failed, even though the fixed-delay future itself is still running.
        assertTrue(rate.isCompletedExceptionally() && delay.isCompletedExceptionally());
    }

    /**
     * Throws on every run and counts the calls. count is volatile because the pool thread writes
     * it and the test thread polls it.
     */
    static class Failing implements Runnable {
        volatile int count;
        public void run() {
            count++;
            throw new IllegalStateException("x");
        }
    }

    @Test
    public void failuresForwardedPerKind() throws Exception {
        // The same exception instance is used throughout, so identity checks can follow it to each
        // completer.
        RuntimeException e = new IllegalStateException("x");
        Runnable bad = () -> { throw e; };
        Completer c0 = new Completer(), c1 = new Completer(), c2 = new Completer(), ok0 = new Completer(), ok2 = new Completer();
        // Kind 0 both fails the promise and rethrows the original exception, while kinds 1 and 2
        // only fail the promise.
        assertSame(e, assertThrows(RuntimeException.class, () -> forward(bad, c0, 0)));
        forward(bad, c1, 1);
        forward(bad, c2, 2);
        forward(() -> { }, ok0, 0);
        forward(() -> { }, ok2, 2);
        // In each failing completer, e is the cause of the ExecutionException that get() throws.
        for (Completer c : new Completer[]{c0, c1, c2}) {
            assertSame(e, assertThrows(ExecutionException.class, c::get).getCause());
        }
        // After a successful run, kind 0 leaves its completer pending, while kind 2 completes it
        // with null.
        assertFalse(ok0.isDone());
        assertNull(ok2.get());
    }

    static void forward(Runnable task, Completer c, int kind) {
        // Wraps the task with a promise over c and runs it at once on this thread.
        new ExceptionForwardingTask(task, new Promise(c), kind).run();
    }

    @Test
    public void callableResultOrFailureGoesToFuture() {
        Completer ok = new Completer(), bad = new Completer();
        // Kind 1 calls the Callable and completes the promise with the return value. A checked
        // exception thrown by the Callable completes it exceptionally instead.
        run(1, (Callable) () -> "v", new Promise(ok));
        run(1, (Callable) () -> { throw new IOException(); }, new Promise(bad));
        assertEquals("v", ok.join());
        assertTrue(bad.isCompletedExceptionally());
    }

    @Test
    public void backgroundMessageReachesHandlerAndLatchEnds() {
        CountDownLatch latch = new CountDownLatch(1);
        // The handler reads the intent's extra k. Kind 2 delivers the message to it and then
        // counts down the latch.
        FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.handler = m -> got.add(m.getString("k"));
        run(2, new Intent().putExtra("k", "v"), latch);
        assertEquals(0, latch.getCount());
        assertEquals(List.of("v"), got);
    }

    @Test
    public void callbackChannelOnlyForKnownHandle() {
        Context context = RuntimeEnvironment.getApplication();
        String key = "com.bbflight.background_downloader.callbackDispatcherRawHandle";
        CompletableDeferred none = CompletableDeferredKt.CompletableDeferred(null);
        // With no handle stored under the key, the deferred is completed with null.
        run(4, context, none);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, 7L).commit();
        CompletableDeferred unknown = CompletableDeferredKt.CompletableDeferred(null);
        // A stored handle of 7 that has no registered callback information also gives null.
        run(4, context, unknown);
        // Once handle 7 is registered, kind 4 completes the deferred with a channel named for
        // callbacks and also stores that channel in CallbackState.channel.
        FlutterCallbackInformation.register(7L, new FlutterCallbackInformation("d", "c", "l"));
        CompletableDeferred known = CompletableDeferredKt.CompletableDeferred(null);
        run(4, context, known);
        assertNull(none.getCompleted());
        assertNull(unknown.getCompleted());
        CallbackChannel channel = (CallbackChannel) known.getCompleted();
        assertEquals("com.bbflight.background_downloader.callbacks", channel.name);
        assertSame(channel, CallbackState.channel);
    }

    @Test
    public void streamsCopiedAndCountStarted() throws Exception {
        // cat echoes its input back. Kind 5 writes the stream into the process, and since
        // readAllBytes only returns at end of output, the process input must end once the copy
        // finishes.
        java.lang.Process cat = new ProcessBuilder("cat").start();
        run(5, cat, new ByteArrayInputStream("in".getBytes()));
        assertEquals("in", new String(cat.getInputStream().readAllBytes()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Kind 14 copies an input stream into an output stream.
        run(14, new ByteArrayInputStream("ab".getBytes()), out);
        assertEquals("ab", out.toString());
        // Kind 6 needs only the counter here: with null as the first argument it still starts the
        // counter once.
        run(6, null, (TotalCounter) () -> got.add("count"));
        assertEquals(List.of("count"), got);
    }

    @Test
    public void playlistRefreshLoadsNowThenDefersUntilAllowed() throws Exception {
        // A real temporary file lets the playlist be loaded through a file URI.
        File file = File.createTempFile("list", ".m3u8");
        Files.writeString(file.toPath(), "#EXTM3U\na.ts\n");
        Uri uri = Uri.fromFile(file);
        PlaylistTracker tracker = new PlaylistTracker();
        // The third argument, 1000, matches the one-second idle below, after which the deferred
        // load runs.
        PlaylistBundle bundle = new PlaylistBundle(uri, new Handler(Looper.getMainLooper()), 1000);
        tracker.registry.bundles.put(uri, bundle);
        PlaylistRefresh refresh = new PlaylistRefresh(new Promise(tracker));
        // The first refresh loads the playlist immediately.
        run(7, refresh, new PlaylistRef(uri));
        assertEquals(List.of("a.ts"), bundle.segments);
        Files.writeString(file.toPath(), "b.ts\n");
        // A refresh soon after the first one is deferred. It only sets loadPending and keeps the
        // old segments until the handler runs the load.
        run(7, refresh, new PlaylistRef(uri));
        assertTrue(bundle.loadPending);
        assertEquals(List.of("a.ts"), bundle.segments);
        // Advancing the looper clock by one second runs the deferred load, which reads the
        // rewritten file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bundle.loadPending);
        assertEquals(List.of("b.ts"), bundle.segments);
    }

    @Test
    public void simpleKindsHandOnTheirValues() {
        // The function receives the batch and the config, so the result is cfg!.
        Processor processor = new Processor("cfg", (batch, config) -> config + "!");
        run(11, processor, new InputBatch());
        // Kind 11 leaves its result in pendingResult, where it is read here.
        got.add(processor.pendingResult.get());
        MethodResult result = new MethodResult() {
            public void success(Object r) { got.add(r); }
            public void error(Throwable e) { }
        };
        // Kind 15 reports the feature's number, 4, as success, and kind 17 passes x through
        // unchanged.
        run(15, result, new FeatureValue(4));
        run(17, result, "x");
        run(9, new Notifier(got::add), "e9");
        run(13, new Notifier(got::add), "e13");
        run(3, new ResultRecord("r"), (ValueSink) got::add);
        ArrayList batch = new ArrayList();
        run(25, new BatchDispatcher(got::add), batch);
        run(26, (ValueConsumer) got::add, "v");
        Payload payload = new Payload();
        run(27, (Stage) got::add, payload);
        run(23, new FontCallback() {
            public void onFontLoaded(Typeface t) { got.add(t); }
        }, Typeface.DEFAULT);
        // Each run call contributes exactly one entry, in call order. The expected values show
        // which argument each kind takes its value from.
        assertEquals(Arrays.asList("cfg!", 4, "x", "e9", "e13", "r", batch, "v", payload, Typeface.DEFAULT), got);
    }

    @Test
    public void guardedTaskRunsUnderLockAfterPrepare() {
        // A one-element array lets the lambda refer to the guard before the constructor has
        // returned.
        Guard[] guard = new Guard[1];
        guard[0] = new Guard(() -> got.add("prepare " + Thread.holdsLock(guard[0].lock)));
        GuardedTask task = new GuardedTask(guard[0]);
        // Kind 10 runs the guard's prepare step and then the nested dispatcher. Both record
        // whether the guard's lock is held at that moment.
        run(10, task, new TaskDispatcher(26, (ValueConsumer) v -> got.add("next " + Thread.holdsLock(guard[0].lock)), null));
        // The gate's latch has been released by the time run() returns.
        assertEquals(0, task.gate.latch.getCount());
        assertEquals(Arrays.asList("prepare true", "next true"), got);
    }

    @Test
    public void jsChannelMessageSentOnlyWhileRegistered() {
        DartMessenger messenger = new DartMessenger();
        ApiRegistrar registrar = new ApiRegistrar(messenger, new InstanceRegistry());
        listen(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", registrar.codec());
        JsChannel channel = new JsChannel(new JsChannelApi(registrar));
        // Before the channel is added to the instance manager, posting sends nothing.
        run(12, channel, "gone");
        // Once registered under id 3, the channel's next message is sent and decodes on the
        // listening side as the channel followed by the text.
        registrar.instanceManager.addInstance(3L, channel);
        run(12, channel, "hi");
        assertEquals(List.of(Arrays.asList(channel, "hi")), got);
    }

    @Test
    public void queueStepSchedulesNextEvenWhenCommandFails() {
        ArrayDeque<Runnable> submitted = new ArrayDeque<>();
        // The queue hands each step to the deque instead of an executor, so the test runs the
        // steps by hand.
        TaskQueue queue = new TaskQueue(submitted::add);
        queue.execute(() -> { throw new IllegalStateException(); });
        queue.execute(() -> got.add("second"));
        // Only one step is submitted while the first command is outstanding, and the second
        // command waits in the queue.
        assertEquals(1, submitted.size());
        // Running the failing step rethrows its exception, yet a next step has still been
        // submitted, and that step runs the second command.
        assertThrows(IllegalStateException.class, () -> submitted.poll().run());
        submitted.poll().run();
        assertEquals(List.of("second"), got);
        // Once the queue is drained, no further step is submitted.
        assertTrue(submitted.isEmpty());
    }

    @Test
    public void observersPresentAtStartNotified() {
        ObserverHub hub = new ObserverHub();
        StateSnapshot s = new StateSnapshot();
        // This observer adds a second observer during notification. Only observers present when
        // notification began are called, so late is never recorded.
        hub.observers.add((Observer) (snap, initial) -> {
            got.add(initial);
            hub.observers.add((Observer) (x, y) -> got.add("late"));
        });
        // Kind 24 notifies the observers with the snapshot, passing false as the second value.
        run(24, hub, s);
        assertEquals(List.of(false), got);
    }

    @Test
    public void updatePostedToHandler() {
        // The callback records the what and obj of each message and returns true to mark the
        // message handled.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> got.add(msg.what + " " + msg.obj) || true);
        Update update = new Update();
        // Kind 99 posts the update to the event handler's Handler as a message whose what is 3. It
        // only arrives once the looper is idled.
        run(99, new EventTarget(new EventHandler(handler)), update);
        idle();
        assertEquals(List.of("3 " + update), got);
    }

    @Test
    public void cameraInitializedAndErrorEventsSent() {
        DartMessenger messenger = new DartMessenger();
        String base = "dev.flutter.pigeon.camera_android.CameraEventApi.";
        listen(messenger, base + "initialized.c1", CameraCodecs.CODEC);
        listen(messenger, base + "error.c1", CameraCodecs.CODEC);
        PigeonChannel events = new PigeonChannel(messenger, "events", CameraCodecs.CODEC, 2);
        events.handler = new Handler(Looper.getMainLooper());
        events.api = new CameraEventApi(messenger, "c1");
        CameraFeatures features = new CameraFeatures();
        // Exposure lock and auto focus are given 1 and 2, and both values appear in every
        // initialized event.
        features.map.put("EXPOSURE_LOCK", new ExposureLockFeature(1));
        features.map.put("AUTO_FOCUS", new AutoFocusFeature(2));
        // Regions: AE 1 is supported; AF 0, and AF or AE missing, are not.
        CameraCharacteristics one = regions(1, 0), none = ShadowCameraCharacteristics.newCameraCharacteristics();
        CameraTask task = new CameraTask(new CameraController(events, features));
        ResolutionFeature size = new ResolutionFeature(new Size(640, 480));
        // The first pass should report exposure points as supported and focus points as not
        // supported. The second pass reports both as unsupported.
        for (CameraCharacteristics[] c : new CameraCharacteristics[][]{{one, one}, {none, none}}) {
            features.map.put("EXPOSURE_POINT", new PointFeature(new CameraProperties(c[0])));
            features.map.put("FOCUS_POINT", new PointFeature(new CameraProperties(c[1])));
            run(16, task, size);
        }
        // The error event is also posted, so got stays empty until idle runs the queued sends in
        // order.
        new CallbackDispatcher(task, 0).onError("boom"); // the camera error event
        assertTrue(got.isEmpty());
        idle();
        // Each initialized event carries the width, height, exposure and focus values, and then
        // the two point-support flags.
        assertEquals(Arrays.asList(Arrays.asList(640, 480, 1, 2, true, false),
                Arrays.asList(640, 480, 1, 2, false, false), List.of("boom")), got);
    }

    static CameraCharacteristics regions(int ae, int af) {
        // Builds characteristics that report the given maximum numbers of AE and AF regions.
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(c);
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, ae);
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, af);
        return c;
    }

    @Test
    public void jobStartsAndTrackerMovesItToRunning() {
        Resource idle = new Resource(), busy = new Resource();
        // The active flag marks the resource behind job c as in use.
        busy.active = true;
        Job a = new Job(null), b = new Job(() -> got.add("started")), c = new Job(null);
        // Kind 21 runs the request's action before the job's start callback.
        run(21, b, new JobRequest(() -> got.add("action"), new NodeRef(idle), "kb"));
        c.request = new JobRequest(null, new NodeRef(busy), "kc");
        JobTracker tracker = new JobTracker(got::add);
        tracker.running.add(a);
        tracker.pending.addAll(List.of(b, c));
        tracker.byKey.putAll(Map.of("kb", b, "kc", c));
        // Kind 22 moves each job from pending to running. Only b's key is removed from byKey,
        // while c, whose resource is busy, keeps its key.
        run(22, tracker, b);
        run(22, tracker, c);
        assertEquals(Set.of(a, b, c), tracker.running);
        assertTrue(tracker.pending.isEmpty());
        assertEquals(Map.of("kc", c), tracker.byKey);
        // After the two entries from kind 21, the tracker's consumer receives b and then a.
        assertEquals(Arrays.asList("action", "started", b, a), got.subList(0, 4));
    }
}
