/*
 * Exercises NotificationParams, whose constructors pick very different behaviours: the argument
 * type, or an extra integer, decides which. One set of cases reads Firebase push data from a
 * Bundle: typed values, light and vibrate settings, localized strings, analytics filtering, and
 * messages stored in shared preferences. The rest drive other kinds through the same class: audio
 * attributes, constraint tracking over a flow, location and listener callbacks, a cue timeline,
 * renderer listeners, menu and hover callbacks, a package-name provider, key lookup, EnumSet
 * construction, ID3 tag peeking and log levels. Some kinds are only checked through the kind
 * number they set.
 */
package app.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.media.AudioAttributesImplApi21;
import androidx.media.AudioAttributesImplApi26;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.NetworkRequestCompat;

import api.ApiClient;
import com.google.android.gms.location.LocationResult;
import config.ValueStore;
import controllers.ConstraintsState;
import extractor.ByteArrayInput;
import geolocation.LastLocation;
import geolocation.LocationClient;
import geolocation.LocationOptions;
import holders.RegistrationState;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import levels.LevelSink;
import listeners.ListenerRef;
import listeners.ListenerSlot;
import menu.CascadingPopup;
import menu.MenuEntry;
import menu.MenuModel;
import menu.ShownMenuInfo;
import metadata.MetadataBundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import render.ImageSurface;
import tasks.ListenerTask;
import tracking.TrackerSet;
import view.MenuProviderEntry;
import widget.ToolbarItemClickAdapter;

@RunWith(RobolectricTestRunner.class)
public class NotificationParamsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Never assigned; it exists so that enumSetConstruction can read its generic type,
     * EnumSet<Thread.State>, by reflection.
     */
    EnumSet<Thread.State> states;

    /**
     * Arguments are read as key, value pairs; an odd count would throw at pairs[i + 1].
     */
    private static Bundle bundle(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }

    private static NotificationParams push(String... pairs) {
        return new NotificationParams(bundle(pairs));
    }

    @Test
    public void pushParamsAreReadTyped() {
        Bundle bundle = bundle("gcm.notification.title", "T", "gcm.n.sticky", "TRUE");
        NotificationParams params = new NotificationParams(bundle);
        // The asserted "T" shows that a lookup under the gcm.n. prefix finds a value stored under
        // gcm.notification., and that changing the caller's bundle afterwards does not change what
        // params returns.
        bundle.putString("gcm.n.title", "changed");
        assertEquals("T", params.getBundleString("gcm.n.title"));
        // The flag accepts "TRUE" in upper case, and a missing key reads as false.
        assertTrue(params.isFlagEnabled("gcm.n.sticky"));
        assertFalse(params.isFlagEnabled("gcm.n.absent"));
        // Values that fail to parse answer null: "x" as an int, and "x" as a JSON array; "123" is
        // read back as the event time.
        params = push("gcm.n.count", "12", "gcm.n.bad", "x", "gcm.n.event_time", "123", "gcm.n.arr", "[1]");
        assertEquals(Integer.valueOf(12), params.getIntValue("gcm.n.count"));
        assertNull(params.getIntValue("gcm.n.bad"));
        assertEquals(Long.valueOf(123), params.getEventTime());
        assertEquals(1, params.getJsonArrayValue("gcm.n.arr").length());
        assertNull(params.getJsonArrayValue("gcm.n.bad"));
    }

    @Test
    public void lightSettingsNeedThreeEntriesAndAColour() {
        // A valid colour string becomes a packed int followed by the two numbers, e.g. "#FF0000"
        // gives 0xFFFF0000, 1, 2.
        assertArrayEquals(new int[] {0xFFFF0000, 1, 2},
                push("gcm.n.light_settings", "[\"#FF0000\",1,2]").getLightSettings());
        // Black, an unparseable colour, only two entries, and no key at all each give null.
        assertNull(push("gcm.n.light_settings", "[\"#000000\",1,2]").getLightSettings());
        assertNull(push("gcm.n.light_settings", "[\"nope\",1,2]").getLightSettings());
        assertNull(push("gcm.n.light_settings", "[\"#FF0000\",1]").getLightSettings());
        assertNull(push().getLightSettings());
    }

    @Test
    public void vibratePatternNeedsTwoEntries() {
        assertArrayEquals(new long[] {0, 100, 50},
                push("gcm.n.vibrate_timings", "[0,100,50]").getVibratePattern());
        // A single timing is too short for a pattern and gives null.
        assertNull(push("gcm.n.vibrate_timings", "[5]").getVibratePattern());
    }

    @Test
    public void localizedStringFromLiteralOrResource() {
        // Title has a loc key with two args, short has the same key with one arg, and none names a
        // string that does not exist.
        NotificationParams params = push("gcm.n.body", "literal", "gcm.n.title_loc_key", "fileSizeSuffix",
                "gcm.n.title_loc_args", "[\"5\",\"MB\"]", "gcm.n.short_loc_key", "fileSizeSuffix",
                "gcm.n.short_loc_args", "[\"5\"]", "gcm.n.none_loc_key", "no_such_string");
        assertEquals("literal", params.getLocalizedString(context.getResources(), "android", "gcm.n.body"));
        // With no literal title, the loc key is looked up in the "android" package and formatted
        // with its args, giving "5 MB".
        assertEquals("5 MB", params.getLocalizedString(context.getResources(), "android", "gcm.n.title"));
        // The same key with only one argument answers null, as does a key with no matching
        // resource.
        assertNull(params.getLocalizedString(context.getResources(), "android", "gcm.n.short"));
        assertNull(params.getLocalizedString(context.getResources(), "android", "gcm.n.none"));
    }

    @Test
    public void analyticsFilterKeepsOnlyAnalyticsKeys() {
        NotificationParams params = push("google.c.a.e", "1", "from", "f", "gcm.n.title", "t");
        // Only the google.c.a. and "from" keys survive the filter; gcm.n.title is dropped.
        assertEquals(new HashSet<>(Arrays.asList("google.c.a.e", "from")), params.filterBundle().keySet());
    }

    @Test
    public void eventFlagAndKeyCleanup() {
        // The event flag is read under the gcm.notification. prefix with "1"; "true" under gcm.n.e
        // does not count.
        assertTrue(NotificationParams.hasEventFlag(bundle("gcm.notification.e", "1")));
        assertFalse(NotificationParams.hasEventFlag(bundle("gcm.n.e", "true")));
        assertEquals("title", NotificationParams.stripGcmPrefix("gcm.n.title"));
    }

    @Test
    public void storedMessageIsReadAndRemoved() {
        // m1 holds valid JSON, "bad" holds a broken one, and the id list ends with a comma after
        // each id.
        context.getSharedPreferences("io.flutter.plugins.firebase.messaging", 0).edit()
                .putString("m1", "{\"data\":{\"k\":[1]}}").putString("bad", "{")
                .putString("notification_ids", "m0,m1,m2,").commit();
        NotificationParams store = NotificationParams.getInstance();
        // The stored JSON comes back wrapped under "message", with "to" set to the message's id
        // and JSON arrays turned into Lists.
        Map message = (Map) store.getStoredMessage("m1").get("message");
        assertEquals("m1", message.get("to"));
        assertEquals(Arrays.asList(1), ((Map) message.get("data")).get("k"));
        // Unparseable stored JSON gives null instead of an exception.
        assertNull(store.getStoredMessage("bad"));
        store.removeNotificationId("m1");
        assertNull(store.getStoredMessage("m1"));
        // Removing m1 deletes its entry and cuts "m1," from the list, turning "m0,m1,m2," into
        // "m0,m2,".
        assertEquals("m0,m2,", store.getPrefs().getString("notification_ids", null));
    }

    @Test
    public void audioUsageIsMappedOnlyInTheBaseClass() {
        // With kind 1, the base class maps usage 16 to 12 when building AudioAttributesImplApi21,
        // while NotificationParamsApi26 keeps 16 in an AudioAttributesImplApi26.
        AudioAttributes base = ((AudioAttributesImplApi21) new NotificationParams(1).setUsageCode(16)
                .buildAudioAttributes()).getAudioAttributes();
        assertEquals(12, base.getUsage());
        Object api26 = new NotificationParamsApi26(1).setUsageCode(16).buildAudioAttributes();
        assertEquals(16, ((AudioAttributesImplApi26) api26).getAudioAttributes().getUsage());
    }

    private static WorkSpec spec(boolean charging, NetworkType network) {
        // Only the charging and network requirements vary between specs; every other constraint
        // and WorkSpec field is fixed.
        Constraints constraints = new Constraints(new NetworkRequestCompat(null), network, charging, false, false, false,
                -1, -1, Collections.emptySet());
        return new WorkSpec("id", WorkInfo.State.ENQUEUED, "W", null, Data.EMPTY, Data.EMPTY, 0, 0, 0, constraints, 0,
                BackoffPolicy.EXPONENTIAL, 0, 0, 0, -1, false, OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST,
                0, 0, Long.MAX_VALUE, 0, -256, null, null);
    }

    private static Job collect(Flow flow, List<Object> seen) {
        // Collecting on the Unconfined dispatcher records each emission inside the call that
        // causes it, so the list can be checked right after each broadcast.
        return FlowKt.launchIn(FlowKt.onEach(flow, (value, continuation) -> {
            seen.add(value);
            return Unit.INSTANCE;
        }), CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
    }

    private void battery(int status) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        // Idling the main looper delivers the sticky broadcast to its receivers before the test
        // moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trackerChangeReachesTheMergedStreamOnce() {
        // Starting from a discharging battery makes the first emitted state NotMet.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        NotificationParams tracker = new NotificationParams(new TrackerSet(context));
        List<Object> seen = new ArrayList<>();
        Job job = collect(tracker.track(spec(true, NetworkType.NOT_REQUIRED)), seen);
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        battery(BatteryManager.BATTERY_STATUS_FULL);
        // CHARGING turns the state Met, and FULL, still Met, adds nothing, so exactly two values
        // reach the list.
        assertEquals(Arrays.asList(new ConstraintsState.NotMet(6), ConstraintsState.Met.INSTANCE), seen);
        job.cancel(null);
        // A spec that needs neither charging nor a network gives a flow that completes at once
        // without emitting, so the list keeps its two values.
        Job none = collect(tracker.track(spec(false, NetworkType.NOT_REQUIRED)), seen);
        assertTrue(none.isCompleted());
        assertEquals(2, seen.size());
    }

    @Test
    public void locationResultDeliversTheLastLocation() {
        ApiClient api = new ApiClient();
        List<Object> delivered = new ArrayList<>();
        List<Integer> errors = new ArrayList<>();
        LocationClient client = new LocationClient(api, new LocationOptions(true), delivered::add, errors::add);
        Location first = new Location("a");
        Location last = new Location("b");
        // A result with two locations delivers only the last one, and an empty result delivers
        // nothing; kind 7 selects this behaviour.
        new NotificationParams(new LocationResult(Arrays.asList(first, last)), 7).notifyListener(client.callback);
        new NotificationParams(new LocationResult(new ArrayList()), 7).notifyListener(client.callback);
        assertEquals(Arrays.asList(last), delivered);
        assertSame(last, ((LastLocation) client.locationCache).location);
        // The options passed as true make the delivered location carry geolocator_use_mslAltitude
        // in its extras.
        assertTrue(last.getExtras().getBoolean("geolocator_use_mslAltitude"));
        // With no position listener, the next result reports error 2 and leaves no registration on
        // the api.
        client.positionListener = null;
        new NotificationParams(new LocationResult(Arrays.asList(first)), 7).notifyListener(client.callback);
        assertTrue(api.registrations.isEmpty());
        assertEquals(Arrays.asList(2), errors);
    }

    @Test
    public void listenerTaskUnregistersItsKey() {
        ApiClient api = new ApiClient();
        LocationClient client = new LocationClient(api, null, null, null);
        ListenerRef key = new ListenerRef(client.callback, "LocationListenerCallback");
        RegistrationState state = new RegistrationState(new ListenerSlot(key), api);
        // Running the listener task with kind 3 marks the state inactive and unregisters its key
        // from the api.
        new NotificationParams(new ListenerTask(state), 3).notifyListener(client.callback);
        assertFalse(state.active);
        assertTrue(api.registrations.isEmpty());
    }

    @Test
    public void singleCueTimeline() {
        List cues = Arrays.asList("cue");
        // One cue at time 0: one event, time 0 at index 0, and index 1 rejected with
        // IllegalArgumentException.
        NotificationParams timeline = new NotificationParams(cues, 0);
        assertEquals(1, timeline.eventCount());
        assertEquals(0L, timeline.eventTimeAt(0));
        assertThrows(IllegalArgumentException.class, () -> timeline.eventTimeAt(1));
        // From before time 0 the next event is index 0; from time 0 on there is none, so -1.
        assertEquals(0, timeline.nextEventIndex(-1));
        assertEquals(-1, timeline.nextEventIndex(0));
        // Before time 0 there are no cues, while any later time returns the very list passed in.
        assertEquals(Collections.emptyList(), timeline.cuesAt(-1));
        assertSame(cues, timeline.cuesAt(5));
    }

    @Test
    public void renderSurfaceMovesItsListener() {
        FlutterUiDisplayListener listener = new FlutterUiDisplayListener() {};
        ImageSurface surface = new ImageSurface(new View(context), listener);
        NotificationParams target = new NotificationParams(surface, 0);
        FlutterRenderer first = new FlutterRenderer();
        FlutterRenderer second = new FlutterRenderer();
        // Attaching alone adds no listener; it is added only on resume, so first stays empty here.
        target.attach(first);
        assertTrue(first.listeners.isEmpty());
        target.resume();
        // Attaching a second renderer takes the listener off the first, and the next resume adds
        // it to the second.
        target.attach(second);
        assertTrue(first.listeners.isEmpty());
        target.resume();
        assertTrue(second.listeners.contains(listener));
        // Detaching removes the listener, clears the surface's renderer and sets the view's alpha
        // to 0.
        target.detach();
        assertTrue(second.listeners.isEmpty());
        assertNull(surface.renderer);
        assertEquals(0f, surface.view.getAlpha(), 0f);
    }

    @Test
    public void actionMenuForwardsModeAndAsksProvidersInOrder() {
        ActionMenuView menuView = new ActionMenuView();
        NotificationParams callback = new NotificationParams(menuView, 0);
        MenuModel menu = new MenuModel();
        RoboMenuItem chosen = new RoboMenuItem(1);
        // Without a click listener on the menu view, selecting an item answers false.
        assertFalse(callback.itemSelected(menu, chosen));
        List<Object> modes = new ArrayList<>();
        // modeChanged hands the menu to the menu view's builder callback, which records it here.
        menuView.mMenuBuilderCallback = modes::add;
        callback.modeChanged(menu);
        assertEquals(Arrays.asList(menu), modes);
        Toolbar toolbar = new Toolbar();
        List<String> asked = new ArrayList<>();
        // Provider a records its call and always declines; b accepts only the chosen item, so both
        // are asked, a before b, for each item.
        toolbar.mMenuHostHelper.mMenuProviders.add(new MenuProviderEntry(item -> asked.add("a") && false));
        toolbar.mMenuHostHelper.mMenuProviders.add(new MenuProviderEntry(item -> asked.add("b") && item == chosen));
        menuView.mOnMenuItemClickListener = new ToolbarItemClickAdapter(toolbar);
        // The chosen item is accepted once b returns true; item 2 is declined by both, which adds
        // a second "a", "b".
        assertTrue(callback.itemSelected(menu, chosen));
        assertFalse(callback.itemSelected(menu, new RoboMenuItem(2)));
        assertEquals(Arrays.asList("a", "b", "a", "b"), asked);
    }

    @Test
    public void hoverOpensTheSubMenuAfter200ms() {
        // Two menus are shown in order; opening a sub menu from the first closes the one shown
        // after it.
        CascadingPopup popup = new CascadingPopup(new Handler(Looper.getMainLooper()));
        MenuModel shown = new MenuModel();
        MenuModel next = new MenuModel();
        popup.shownMenus.add(new ShownMenuInfo(shown));
        popup.shownMenus.add(new ShownMenuInfo(next));
        MenuModel sub = new MenuModel();
        NotificationParams hover = new NotificationParams(popup, 0);
        // An exit right after the enter cancels the pending open, and hovering in a menu that is
        // not shown schedules nothing, so 300 ms later no sub menu is open.
        hover.itemHoverEnter(shown, new MenuEntry(true, sub));
        hover.itemHoverExit(shown, null);
        hover.itemHoverEnter(new MenuModel(), new MenuEntry(true, sub));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shown.openSubMenu);
        hover.itemHoverEnter(shown, new MenuEntry(true, sub));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(next.closed);
        // The open fires exactly at 200 ms: at 199 ms the next menu is still open, one more
        // millisecond closes it and opens sub on shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(next.closed);
        assertSame(sub, shown.openSubMenu);
    }

    @Test
    public void packageNameProvider() {
        // With kind 0, the provider-wrapping constructor returns the context's package name from
        // get.
        assertEquals(context.getPackageName(), new NotificationParams((javax.inject.Provider) () -> context, 0).get());
        Context nameless = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return null;
            }
        };
        // A null package name is rejected with a NullPointerException instead of being returned.
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> new NotificationParams((javax.inject.Provider) () -> nameless, 0).get());
        assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
    }

    @Test
    public void keyLookup() {
        // Lookup returns the stored value for a known key and null for any other.
        NotificationParams lookup = new NotificationParams(new ValueStore(Collections.singletonMap("a", 1)), 0);
        assertEquals(1, lookup.lookup("a"));
        assertNull(lookup.lookup("b"));
    }

    @Test
    public void enumSetConstruction() throws Exception {
        // The field's generic type names the enum, so an empty EnumSet of Thread.State is built;
        // the raw EnumSet class carries no element type and is rejected.
        Object set = new NotificationParams(getClass().getDeclaredField("states").getGenericType(), 0).construct();
        assertEquals(EnumSet.noneOf(Thread.State.class), set);
        RuntimeException raw = assertThrows(RuntimeException.class, () -> new NotificationParams(EnumSet.class, 0).construct());
        assertEquals("Invalid EnumSet type: class java.util.EnumSet", raw.getMessage());
    }

    /**
     * Builds a tag of a 10-byte header and one TIT2 frame: 10 frame-header bytes, one byte of
     * value 3, then the text, so 21 + length bytes in all. For "A": 22 bytes, size field 12, frame
     * size 2.
     */
    private static byte[] tag(String title) {
        byte[] text = title.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(21 + text.length).put("ID3".getBytes()).put((byte) 4).putShort((short) 0)
                .putInt(11 + text.length).put("TIT2".getBytes()).putInt(1 + text.length).putShort((short) 0)
                .put((byte) 3).put(text).array();
    }

    private static byte[] join(byte[]... parts) {
        // The output buffer is sized to the sum of all part lengths, then parts are copied in
        // order.
        ByteBuffer buffer = ByteBuffer.allocate(Arrays.stream(parts).mapToInt(p -> p.length).sum());
        for (byte[] part : parts) {
            buffer.put(part);
        }
        return buffer.array();
    }

    @Test
    public void id3PeekFindsTheFirstTag() throws Exception {
        byte[] a = tag("A");
        byte[] b = tag("Bee");
        byte[] audio = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64, 0, 0, 0, 0, 0, 0};
        ByteArrayInput input = new ByteArrayInput(join(a, b, audio));
        // With two tags in a row, the first tag's title is returned while the peek position ends
        // after both tags.
        MetadataBundle found = new NotificationParams(18).peekId3Tags(input, null, 4);
        assertEquals("A", found.frames.get("TIT2"));
        assertEquals(a.length + b.length, input.peekPosition);
        byte[] junk = {1, 2, 3};
        // With three junk bytes in front, a last argument of 3 still finds the tag but 2 does not.
        found = new NotificationParams(18).peekId3Tags(new ByteArrayInput(join(junk, b)), null, 3);
        assertEquals("Bee", found.frames.get("TIT2"));
        assertNull(new NotificationParams(18).peekId3Tags(new ByteArrayInput(join(junk, b)), null, 2));
        // Ten audio bytes in front of the tag give null with a last argument of 4.
        assertNull(new NotificationParams(18).peekId3Tags(new ByteArrayInput(join(audio, a)), null, 4));
    }

    @Test
    public void levelAppliedOnlyWhenVerbose() {
        NotificationParams params = new NotificationParams(6);
        // A level passed with false leaves the sink at 0; with true, level 7 is applied.
        params.applyLevel(5, false);
        assertEquals(0, ((LevelSink) params.data).level);
        params.applyLevel(7, true);
        assertEquals(7, ((LevelSink) params.data).level);
    }

    @Test
    public void constructionOnlyKinds() {
        // These kinds are only checked for what construction sets: data for 2, kind 15 for a
        // WorkDatabase, and kind 25 for a Uri with a clip description.
        assertNotNull(new NotificationParams(2).data);
        assertEquals(15, new NotificationParams(new WorkDatabase(context)).kind);
        NotificationParams info = new NotificationParams(Uri.parse("content://a/b"),
                new ClipDescription("d", new String[] {"image/png"}), null);
        assertEquals(25, info.kind);
    }
}
