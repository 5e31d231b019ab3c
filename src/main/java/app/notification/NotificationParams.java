/*
 * Bundles many unrelated roles behind one `data` field whose type depends on the constructor or
 * `kind` used, and each method casts `data` to the type its role needs. The main role reads an
 * FCM-style notification `Bundle`, falling back from `gcm.n.` keys to `gcm.notification.` keys,
 * and turns the values into ints, longs, JSON arrays, localized strings, light settings and
 * vibration timings. Other roles are an `AudioAttributes` builder, a list of constraint
 * controllers combined into one change-only `Flow`, menu and hover callbacks, a Flutter image
 * surface's renderer hookup, location result delivery, an ID3 tag peeker and an `EnumSet`
 * constructor. A lazily created shared instance stores pushed messages in `SharedPreferences`.
 */
package app.notification;

import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;

import api.ApiClient;

import binding.BindingCallback;

import bridge.BridgeCallback;

import bytes.ByteCursor;

import callbacks.MenuModeCallback;

import collect.ListFactory;
import collect.ListOps;
import collect.SizeHints;

import com.google.android.gms.location.LocationResult;

import compat.ContentInfoHolder;

import config.ValueLookup;
import config.ValueStore;

import construction.InstanceConstructor;

import constraints.CombinedStream;
import constraints.ConnectivityController;

import contentinfo.ContentInfoApi25;

import controllers.ConstraintController;
import controllers.NetworkFlagController;
import controllers.NetworkStateController;
import controllers.TrackerController;

import errors.ErrorCallback;

import extractor.ByteInput;
import extractor.FrameHeaders;

import geolocation.LocationClient;
import geolocation.LocationListenerCallback;
import geolocation.NoOpFailureListener;

import holders.RegistrationState;

import id3.FramePredicate;
import id3.TagDecoder;

import javax.inject.Provider;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.MissingFormatArgumentException;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import levels.LevelSink;

import listeners.ListenerNotifier;
import listeners.ListenerRef;

import menu.CascadingPopup;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuModel;
import menu.ShownMenuInfo;

import metadata.MetadataBundle;

import nullness.NullChecks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pools.ObjectPool;

import render.ImageSurface;
import render.SurfaceTarget;

import shared.AppContextHolder;
import shared.HoverMenuTask;

import sources.StateTracker;

import support.Checks;
import support.CueTimeline;
import support.Failures;

import tasks.DirectExecutorHolder;
import tasks.ListenerTask;

import tracking.TrackerSet;

import validation.ArgChecks;

import view.MenuProviderEntry;

import widget.MenuHoverListener;
import widget.MenuItemClickListener;
import widget.ToolbarItemClickAdapter;

/**
 * Each interface method casts `data` to the type of its own role, so calling it on an instance
 * built for another role throws `ClassCastException`.
 */
public class NotificationParams
        implements BindingCallback,
        ListenerNotifier,
        Provider,
        SurfaceTarget,
        CueTimeline,
        ValueLookup,
        InstanceConstructor,
        io.flutter.plugin.editing.b_2,
        BridgeCallback,
        MenuHoverListener,
        MenuCallback {
    /**
     * Filled lazily by `getInstance` with kind 28 and null `data`; `getPrefs` then fills `data`
     * with the message preferences on first use.
     */
    public static NotificationParams sharedInstance;
    /**
     * Its runtime type is fixed by the constructor that ran, except that `getPrefs` replaces a
     * null value with `SharedPreferences`.
     */
    public Object data;
    // Selects which role this instance plays; set by the constructors.
    public final int kind;

    /**
     * Stores whatever payload the caller gives, so the caller must pair `kind` and `data` to match
     * the methods it will call.
     */
    public NotificationParams(Object data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    public NotificationParams(WorkDatabase workDatabase) {
        this.kind = 15;
        // `getClass` is called only for its null check, so a null database throws
        // `NullPointerException` before it is stored.
        workDatabase.getClass();
        this.data = workDatabase;
    }

    /**
     * Builds the controller list that `track` later filters per `WorkSpec`; the network tracker is
     * shared by the two `TrackerController`s (modes 2 and 3) and by the flag and state
     * controllers.
     */
    public NotificationParams(TrackerSet trackerSet) {
        this.kind = 4;
        trackerSet.getClass();
        TrackerController chargeController = new TrackerController(trackerSet.chargeTracker, 0);
        TrackerController levelController = new TrackerController(trackerSet.levelTracker);
        TrackerController storageController = new TrackerController(trackerSet.storageTracker, 4);
        StateTracker networkTracker = trackerSet.networkTracker;
        TrackerController networkController = new TrackerController(networkTracker, 2);
        TrackerController networkAltController = new TrackerController(networkTracker, 3);
        NetworkFlagController flagController = new NetworkFlagController(networkTracker);
        NetworkStateController stateController = new NetworkStateController(networkTracker);
        ConnectivityController connectivityController = null;
        // `ConnectivityManager`-based control is only created from API 28 on; below that the last
        // array slot stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Object systemService = trackerSet.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            systemService.getClass();
            connectivityController = new ConnectivityController((ConnectivityManager) systemService);
        }
        // `track` casts `data` to `ArrayList`, so the list produced here must be one.
        this.data =
                ListFactory.listOfNonNull(
                        new ConstraintController[] {
                            chargeController,
                            levelController,
                            storageController,
                            networkController,
                            networkAltController,
                            flagController,
                            stateController,
                            connectivityController
                        });
    }

    /**
     * A null bundle is reported through `NullChecks.fail`, and `throw null` still ends the
     * constructor with an exception. The stored copy means later changes to the caller's bundle do
     * not reach the getters.
     */
    public NotificationParams(Bundle bundle) {
        this.kind = 5;
        if (bundle == null) {
            NullChecks.fail("data");
            throw null;
        }
        this.data = new Bundle(bundle);
    }

    /**
     * Leaves `data` null; the boolean only selects this overload, and `getPrefs` relies on that
     * null to load preferences lazily.
     */
    public NotificationParams(int kind, boolean unused) {
        this.kind = kind;
    }

    public NotificationParams(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 25;
        // `ContentInfoApi25` is chosen on API 25 and above, and the holder otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.data = new ContentInfoApi25(contentUri, clipDescription, linkUri);
        } else {
            this.data = new ContentInfoHolder(contentUri, clipDescription, linkUri, 19);
        }
    }

    public NotificationParams(int kind) {
        this.kind = kind;
        // Kind 2 gets an object pool, 6 a level sink, and 18 a 10-byte scratch cursor for
        // `peekId3Tags`. Every other kind gets an `AudioAttributes.Builder`, which `setUsageCode`
        // and `buildAudioAttributes` expect.
        switch (kind) {
            case 2:
                this.data = new ObjectPool(6);
                break;
            case 6:
                this.data = new LevelSink();
                break;
            case 18:
                this.data = new ByteCursor(10);
                break;
            default:
                this.data = new AudioAttributes.Builder();
                break;
        }
    }

    /**
     * Recursively converts nested arrays to lists and objects to maps, so the result holds only
     * plain Java values apart from leaf values such as numbers, strings and `JSONObject.NULL`,
     * which pass through unchanged. Example: `[1, {"a": [2]}]` becomes `[1, {a=[2]}]`.
     */
    public static ArrayList toList(JSONArray jsonArray) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Mirrors `toList` for objects, with each value converted by the same rules. The key order
     * follows the object's key iterator, and since `HashMap` does not keep order, callers must not
     * rely on it.
     */
    public static HashMap toMap(JSONObject object) throws JSONException {
        HashMap map = new HashMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * 6 is the length of `gcm.n.`, so `gcm.n.title` becomes `title`, while any other key is
     * returned unchanged; it is used only to shorten keys in log messages.
     */
    public static String stripGcmPrefix(String key) {
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    /**
     * Only the exact string `"1"` counts, under either `gcm.n.e` or `gcm.notification.e`, whereas
     * `isFlagEnabled` also accepts `"true"`.
     */
    public static boolean hasEventFlag(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"))
                || "1".equals(
                bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * The instance has no bundle; only the preferences-backed methods such as `getStoredMessage`
     * and `removeNotificationId` are meant for it.
     */
    public static NotificationParams getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new NotificationParams(28, false);
        }
        return sharedInstance;
    }

    @Override
    public void modeChanged(MenuModel menu) {
        // Requires `data` to be an `ActionMenuView`; nothing happens when no menu builder callback
        // is set.
        MenuModeCallback callback = ((ActionMenuView) this.data).mMenuBuilderCallback;
        if (callback != null) {
            callback.onModeChanged(menu);
        }
    }

    @Override
    public int nextEventIndex(long timeUs) {
        // Together with `eventCount` and `eventTimeAt`, this describes a timeline with one event
        // at time 0. A negative time returns index 0 (that event is still ahead), and any time at
        // or after 0 returns -1 (no later event).
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public boolean itemSelected(MenuModel menu, MenuItem menuItem) {
        // Offers the item to each menu provider of the toolbar in order and stops at the first one
        // that handles it. It returns false when no listener is set or no provider handles the
        // item, and it assumes the listener is a `ToolbarItemClickAdapter`.
        MenuItemClickListener listener = ((ActionMenuView) this.data).mOnMenuItemClickListener;
        if (listener != null) {
            for (MenuProviderEntry entry :
                    ((ToolbarItemClickAdapter) listener).toolbar.mMenuHostHelper.mMenuProviders) {
                if (entry.provider.handleSelection(menuItem)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public long eventTimeAt(int index) {
        // Only index 0 exists, so any other index fails the argument check.
        Checks.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public void notifyListener(Object listener) {
        // Kind 7 delivers a `LocationResult` held in `data`; every other kind treats `data` as a
        // `ListenerTask` and unregisters it.
        if (this.kind == 7) {
            LocationListenerCallback callback = (LocationListenerCallback) listener;
            LocationResult locationResult = (LocationResult) this.data;
            // Holds the callback's monitor for the whole check and delivery, so the listener
            // fields are read consistently with other code that locks the same callback.
            synchronized (callback) {
                // With no position listener, the client's own registered callback (not the
                // `listener` argument) is unregistered and error code 2 is reported.
                if (callback.client.positionListener == null) {
                    Log.e(
                            "FlutterGeolocator",
                            "LocationCallback was called with empty locationResult or no"
                                    + " positionChangedCallback was registered.");
                    LocationClient client = callback.client;
                    ApiClient apiClient = client.apiClient;
                    LocationListenerCallback registered = client.callback;
                    apiClient.getClass();
                    String simpleName = LocationListenerCallback.class.getSimpleName();
                    ArgChecks.notNull(registered, "Listener must not be null");
                    ArgChecks.notEmpty(simpleName, "Listener type must not be empty");
                    // Failures of the unregister task are handed to a no-op listener on a direct
                    // executor, so they are dropped.
                    apiClient
                            .unregister(new ListenerRef(registered, simpleName), 2418)
                            .addFailureListener(DirectExecutorHolder.DIRECT, NoOpFailureListener.INSTANCE);
                    ErrorCallback errorCallback = callback.client.errorListener;
                    if (errorCallback != null) {
                        errorCallback.onError(2);
                    }
                } else {
                    List list = locationResult.locations;
                    int size = list.size();
                    // Only the last location in the result is delivered, and an empty list
                    // delivers nothing.
                    Location location = size == 0 ? null : (Location) list.get(size - 1);
                    if (location != null) {
                        // Extras are made non-null before the altitude flag is written into them.
                        if (location.getExtras() == null) {
                            location.setExtras(Bundle.EMPTY);
                        }
                        if (callback.options != null) {
                            location.getExtras().putBoolean("geolocator_use_mslAltitude", callback.options.useMslAltitude);
                        }
                        // The cache receives the location before the position listener does.
                        callback.client.locationCache.deliver(location);
                        callback.client.positionListener.deliver(location);
                    }
                }
            }
            return;
        }
        LocationListenerCallback callback = (LocationListenerCallback) listener;
        RegistrationState state = ((ListenerTask) this.data).state;
        ListenerRef key;
        // The inactive flag and the key are read together under the state lock; the unregister
        // call happens after the lock is released, and a null key skips it.
        synchronized (state) {
            state.active = false;
            key = state.slot.key;
        }
        if (key != null) {
            state.unregistrar.unregister(key, 2441);
        }
    }

    @Override
    public void resume() {
        // Re-registers the display listener on the current renderer; nothing happens when no
        // renderer is attached.
        ImageSurface surface = (ImageSurface) this.data;
        io.flutter.embedding.engine.renderer.FlutterRenderer renderer = surface.renderer;
        if (renderer != null) {
            renderer.addIsDisplayingFlutterUiListener(surface.displayListener);
        }
    }

    @Override
    public void itemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup) this.data).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public Object get() {
        // Provider of the package name of the `Context` that the wrapped provider supplies; a null
        // name goes to `NullChecks.fail`.
        String packageName = ((Context) ((Provider) this.data).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        NullChecks.fail("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }

    @Override
    public List cuesAt(long timeUs) {
        // A negative time yields no cues, and any time from 0 on yields the whole list in `data`,
        // matching the single event at time 0.
        return timeUs < 0 ? Collections.EMPTY_LIST : (List) this.data;
    }

    @Override
    public Object lookup(String key) {
        // Reads the key from the wrapped store with a null default.
        return ((ValueStore) this.data).read(key, null);
    }

    @Override
    public void attach(io.flutter.embedding.engine.renderer.FlutterRenderer renderer) {
        // The listener is detached from the previous renderer before the swap, so the old renderer
        // stops notifying it. The new renderer only gets the listener when `resume` runs.
        ImageSurface surface = (ImageSurface) this.data;
        io.flutter.embedding.engine.renderer.FlutterRenderer previous = surface.renderer;
        if (previous != null) {
            previous.removeIsDisplayingFlutterUiListener(surface.displayListener);
        }
        surface.renderer = renderer;
    }

    @Override
    public int eventCount() {
        // Always one event, at index 0.
        return 1;
    }

    public void applyLevel(int value, boolean verbose) {
        LevelSink sink = (LevelSink) this.data;
        // Only verbose calls reach the sink; otherwise the sink is just null-checked.
        if (verbose) {
            sink.accept(value);
        } else {
            sink.getClass();
        }
    }

    @Override
    public void detach() {
        ImageSurface surface = (ImageSurface) this.data;
        // Hides the view before unhooking, and leaves `renderer` null so a later `resume` does
        // nothing until `attach` runs.
        surface.view.setAlpha(0.0f);
        io.flutter.embedding.engine.renderer.FlutterRenderer renderer = surface.renderer;
        if (renderer != null) {
            renderer.removeIsDisplayingFlutterUiListener(surface.displayListener);
        }
        surface.renderer = null;
    }

    @Override
    public void itemHoverEnter(MenuModel menu, MenuEntry menuEntry) {
        CascadingPopup popup = (CascadingPopup) this.data;
        Handler handler = popup.handler;
        // Cancels every pending hover task, whatever its token, before scheduling a new one.
        handler.removeCallbacksAndMessages(null);
        ArrayList<ShownMenuInfo> shownMenus = popup.shownMenus;
        int size = shownMenus.size();
        int index = 0;
        // Linear search for the hovered menu among the shown menus; -1 means it is not shown, and
        // the hover is ignored.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == shownMenus.get(index).menu) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        // `next` is the menu shown after the hovered one, or null when the hovered menu is the
        // last.
        ShownMenuInfo next = null;
        int nextIndex = index + 1;
        if (nextIndex < shownMenus.size()) {
            next = shownMenus.get(nextIndex);
        }
        // The task runs 200 ms from now and uses the menu as its token, so `itemHoverExit` for
        // that menu can cancel it.
        handler.postAtTime(
                new HoverMenuTask(this, next, menuEntry, menu), menu, SystemClock.uptimeMillis() + 200);
    }

    public AudioAttributesImpl buildAudioAttributes() {
        // The subclass overrides this to wrap the attributes in the API 26 implementation.
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) this.data).build());
    }

    public boolean isFlagEnabled(String key) {
        String bundleString = getBundleString(key);
        // A null or absent value gives false; `Boolean.parseBoolean` ignores case, so `"TRUE"`
        // counts, while `"yes"` does not.
        return "1".equals(bundleString)
                || Boolean.parseBoolean(bundleString);
    }

    public String getBundleString(String key) {
        Bundle bundle = (Bundle) this.data;
        // The fallback applies only when the exact key is absent. For example, a missing
        // `gcm.n.title` with `gcm.notification.title` present reads the latter. If neither key
        // exists, `getString` on the original key returns null.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String notificationKey = key.replace("gcm.n.", "gcm.notification.");
            if (bundle.containsKey(notificationKey)) {
                key = notificationKey;
            }
        }
        return bundle.getString(key);
    }

    public HashMap getStoredMessage(String key) {
        // The preferences value is a JSON object, and the result wraps it as `{message: {...stored
        // fields, to: key}}`. A missing value or malformed JSON returns null, with the stack trace
        // printed.
        String json = getPrefs().getString(key, null);
        if (json != null) {
            try {
                HashMap result = new HashMap(1);
                HashMap message = toMap(new JSONObject(json));
                message.put("to", key);
                result.put("message", message);
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void removeNotificationId(String notificationID) {
        // Removes the stored message and then its id from the comma-terminated id list. For
        // example, removing `b` from `"a,b,"` leaves `"a,"`. An empty list skips the second write.
        getPrefs().edit().remove(notificationID).apply();
        String ids = getPrefs().getString("notification_ids", "");
        if (!ids.isEmpty()) {
            getPrefs()
                    .edit()
                    .putString("notification_ids", ids.replace(notificationID + ",", ""))
                    .apply();
        }
    }

    public NotificationParams setUsageCodeCompat(int usage) {
        // Delegates to `setUsageCode` here; the API 26 subclass overrides both methods.
        return setUsageCode(usage);
    }

    public NotificationParams setUsageCode(int usage) {
        // On this base path `USAGE_ASSISTANT` is replaced by navigation guidance before it reaches
        // the builder; the subclass passes it unchanged.
        int mappedUsage = usage == AudioAttributes.USAGE_ASSISTANT
                ? AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE
                : usage;
        ((AudioAttributes.Builder) this.data).setUsage(mappedUsage);
        return this;
    }

    public String getLocalizedString(
            Resources resources, String packageName, String keyPrefix) {
        String bundleString = getBundleString(keyPrefix);
        if (!TextUtils.isEmpty(bundleString)) {
            return bundleString;
        }
        String locKey = getLocKey(keyPrefix);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", packageName);
        // `getIdentifier` returns 0 when no string resource has that name in the package.
        if (identifier == 0) {
            StringBuilder message = new StringBuilder();
            message.append(stripGcmPrefix(keyPrefix.concat("_loc_key")));
            message.append(" resource not found: ");
            message.append(keyPrefix);
            message.append(" Default value will be used.");
            Log.w("NotificationParams", message.toString());
            return null;
        }
        Object[] locArgs = getLocArgs(keyPrefix);
        if (locArgs == null) {
            return resources.getString(identifier);
        }
        try {
            // Fewer arguments than placeholders throws `MissingFormatArgumentException`, while
            // extra arguments are ignored by the formatter.
            return resources.getString(identifier, locArgs);
        } catch (MissingFormatArgumentException e) {
            StringBuilder message = new StringBuilder();
            message.append("Missing format argument for ");
            message.append(stripGcmPrefix(keyPrefix));
            message.append(": ");
            message.append(Arrays.toString(locArgs));
            message.append(" Default value will be used.");
            Log.w("NotificationParams", message.toString(), e);
            return null;
        }
    }

    @Override
    public Object construct() {
        // `data` must be a `Type` such as `EnumSet<E>`. The result is an empty `EnumSet` of the
        // concrete enum class `E`, and a raw type or an argument that is not a `Class` goes to
        // `Failures.unsupportedType`.
        Type type = (Type) this.data;
        if (!(type instanceof ParameterizedType)) {
            Failures.unsupportedType(type, "Invalid EnumSet type: ");
            return null;
        }
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (elementType instanceof Class) {
            return EnumSet.noneOf((Class) elementType);
        }
        Failures.unsupportedType(type, "Invalid EnumSet type: ");
        return null;
    }

    public Integer getIntValue(String key) {
        // Absent, empty or non-integer values give null; `"12"` gives 12, while `"1.5"` is logged
        // and gives null.
        String bundleString = getBundleString(key);
        if (!TextUtils.isEmpty(bundleString)) {
            try {
                return Integer.parseInt(bundleString);
            } catch (NumberFormatException unused) {
                StringBuilder message = new StringBuilder();
                message.append("Couldn't parse value of ");
                message.append(stripGcmPrefix(key));
                message.append("(");
                message.append(bundleString);
                message.append(") into an int");
                Log.w("NotificationParams", message.toString());
            }
        }
        return null;
    }

    public JSONArray getJsonArrayValue(String key) {
        // Absent or empty values give null without logging, and malformed JSON is logged and also
        // gives null.
        String bundleString = getBundleString(key);
        if (!TextUtils.isEmpty(bundleString)) {
            try {
                return new JSONArray(bundleString);
            } catch (JSONException unused) {
                StringBuilder message = new StringBuilder();
                message.append("Malformed JSON for key ");
                message.append(stripGcmPrefix(key));
                message.append(": ");
                message.append(bundleString);
                message.append(", falling back to default");
                Log.w("NotificationParams", message.toString());
            }
        }
        return null;
    }

    public Flow track(WorkSpec workSpec) {
        // Keeps only the controllers that apply to the spec and observes each with the spec's
        // constraints. The streams are combined into one, and `distinctUntilChanged` drops
        // consecutive equal values.
        workSpec.getClass();
        ArrayList candidates = (ArrayList) this.data;
        ArrayList applicable = new ArrayList();
        for (Object candidate : candidates) {
            if (((ConstraintController) candidate).appliesTo(workSpec)) {
                applicable.add(candidate);
            }
        }
        ArrayList streams = new ArrayList(SizeHints.sizeOrDefault(applicable, 10));
        for (Object controller : applicable) {
            streams.add(((ConstraintController) controller).observe(workSpec.constraints));
        }
        return FlowKt.distinctUntilChanged(new CombinedStream((Flow[]) ((Collection) ListOps.toCollection(streams)).toArray(new Flow[0]), 0));
    }

    public int[] getLightSettings() {
        // Expects exactly three entries: a color string, then two ints read with `optInt`, which
        // gives 0 for missing or non-numeric entries. Example: `["#FF0000", 100, 200]` gives
        // `{0xFFFF0000, 100, 200}`. Any other length is logged and gives null.
        JSONArray jsonArrayValue = getJsonArrayValue("gcm.n.light_settings");
        if (jsonArrayValue == null) {
            return null;
        }
        int[] settings = new int[3];
        try {
            if (jsonArrayValue.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            // An unknown color string makes `Color.parseColor` throw `IllegalArgumentException`,
            // which is handled by the second catch, as is a color equal to `Color.BLACK`.
            int color = Color.parseColor(jsonArrayValue.optString(0));
            if (color == Color.BLACK) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            settings[0] = color;
            settings[1] = jsonArrayValue.optInt(1);
            settings[2] = jsonArrayValue.optInt(2);
            return settings;
        } catch (JSONException unused) {
            StringBuilder message = new StringBuilder();
            message.append("LightSettings is invalid: ");
            message.append(jsonArrayValue);
            message.append(". Skipping setting LightSettings");
            Log.w("NotificationParams", message.toString());
            return null;
        } catch (IllegalArgumentException e) {
            StringBuilder message = new StringBuilder();
            message.append("LightSettings is invalid: ");
            message.append(jsonArrayValue);
            message.append(". ");
            message.append(e.getMessage());
            message.append(". Skipping setting LightSettings");
            Log.w("NotificationParams", message.toString());
            return null;
        }
    }

    public long[] getVibratePattern() {
        // Needs at least two entries; each is read with `optLong`, so non-numeric entries become
        // 0. Example: `[0, 200, 100]` gives `{0, 200, 100}`, while `[300]` is logged and gives
        // null.
        JSONArray jsonArrayValue = getJsonArrayValue("gcm.n.vibrate_timings");
        if (jsonArrayValue == null) {
            return null;
        }
        try {
            if (jsonArrayValue.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = jsonArrayValue.length();
            long[] timings = new long[length];
            for (int i = 0; i < length; i++) {
                timings[i] = jsonArrayValue.optLong(i);
            }
            return timings;
        } catch (JSONException | NumberFormatException unused) {
            StringBuilder message = new StringBuilder();
            message.append("User defined vibrateTimings is invalid: ");
            message.append(jsonArrayValue);
            message.append(". Skipping setting vibrateTimings.");
            Log.w("NotificationParams", message.toString());
            return null;
        }
    }

    public Bundle filterBundle() {
        Bundle bundle = (Bundle) this.data;
        // Iterates the original key set while removing from the copy, so the loop never changes
        // the set it walks. Only keys starting with `google.c.a.` and the `from` key remain.
        Bundle filtered = new Bundle(bundle);
        for (String key : bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                filtered.remove(key);
            }
        }
        return filtered;
    }

    public MetadataBundle peekId3Tags(ByteInput input, FramePredicate framePredicate, int maxSearched) throws IOException {
        // Peeks consecutive ID3 tags at the start of the input. Only the first tag is decoded, and
        // later tags are skipped by length. On return the peek position is reset and advanced by
        // the total tag bytes, so later peeks start right after the tags. Before a tag, up to
        // `maxSearched` one-byte shifts are tried while the frame header check yields -1.
        ByteCursor scratch = (ByteCursor) this.data;
        int peekedBytes = 0;
        MetadataBundle metadata = null;
        while (true) {
            int searched = 0;
            while (true) {
                // A 10-byte window sits at `[offset, offset + 10)` in the scratch buffer, and
                // `offset` cycles 0 to 9 as `searched` grows.
                int offset = searched % 10;
                int end = offset + 10;
                // When the window wraps back to offset 0, the 9 newest bytes at 10..18 move to
                // 0..8, so peeking one new byte into index 9 continues the sliding window.
                if (offset == 0 && searched != 0) {
                    byte[] buffer = scratch.data;
                    System.arraycopy(buffer, 10, buffer, 0, 9);
                }
                // The first pass peeks a full 10 bytes, and each later shift peeks only the one
                // new byte at the window's end.
                int readLength = 1;
                if (searched == 0) {
                    readLength = 10;
                }
                try {
                    input.peekFully(scratch.data, end - readLength, readLength);
                } catch (EOFException unused) {
                    // Running out of input ends the scan with whatever tag was decoded so far,
                    // rewound to just after the tags already counted.
                    input.resetPeekPosition();
                    input.advancePeekPosition(peekedBytes);
                    return metadata;
                }
                scratch.setPosition(offset);
                scratch.setLimit(end);
                if (scratch.bytesLeft() < 3) {
                    Failures.outOfRange(scratch.position, scratch.limit);
                    return null;
                }
                int header = scratch.readUnsignedInt24();
                int tagStart = scratch.position - 3;
                scratch.position = tagStart;
                // 4801587 is 0x494433, the "ID3" tag marker.
                if (header != 4801587) {
                    // While the frame check yields -1 and the shift limit is not reached, the
                    // window slides one byte. A non -1 result or reaching the limit ends the scan.
                    if (FrameHeaders.frameSize(scratch.readInt()) == -1) {
                        if (searched == 0) {
                            // The buffer is grown to 20 bytes on the first shift so that the
                            // sliding window and its 9-byte carry fit.
                            scratch.reserve(20);
                        }
                        searched++;
                        if (searched <= maxSearched) {
                            continue;
                        }
                    }
                    input.resetPeekPosition();
                    input.advancePeekPosition(peekedBytes);
                    return metadata;
                }
                // Skips the 6 bytes before the synchsafe size field; the total length adds the
                // 10-byte header to the size.
                scratch.skipBytes(6);
                int tagLength = scratch.readSynchsafeInt();
                int totalLength = tagLength + 10;
                if (metadata == null) {
                    byte[] tag = new byte[totalLength];
                    // The first tag is assembled from the 10 header bytes already in scratch plus
                    // the body peeked from the input.
                    System.arraycopy(scratch.data, tagStart, tag, 0, 10);
                    input.peekFully(tag, 10, tagLength);
                    metadata = new TagDecoder(framePredicate).decode(tag, totalLength);
                } else {
                    input.advancePeekPosition(tagLength);
                }
                peekedBytes += totalLength;
                // Restarts the outer loop with `searched` at 0, so the next 10 bytes are checked
                // for another tag.
                break;
            }
        }
    }

    public Long getEventTime() {
        // Same parsing as `getIntValue` but into a long, and only for the event time key.
        String bundleString = getBundleString("gcm.n.event_time");
        if (!TextUtils.isEmpty(bundleString)) {
            try {
                return Long.parseLong(bundleString);
            } catch (NumberFormatException unused) {
                StringBuilder message = new StringBuilder();
                message.append("Couldn't parse value of ");
                message.append(stripGcmPrefix("gcm.n.event_time"));
                message.append("(");
                message.append(bundleString);
                message.append(") into a long");
                Log.w("NotificationParams", message.toString());
            }
        }
        return null;
    }

    public Object[] getLocArgs(String keyPrefix) {
        // Each entry becomes a string via `optString`, so `["Bob", 3]` gives `{"Bob", "3"}`. A
        // missing or malformed array gives null, and `getLocalizedString` then formats without
        // arguments.
        JSONArray jsonArrayValue = getJsonArrayValue(keyPrefix.concat("_loc_args"));
        if (jsonArrayValue == null) {
            return null;
        }
        int length = jsonArrayValue.length();
        String[] args = new String[length];
        for (int i = 0; i < length; i++) {
            args[i] = jsonArrayValue.optString(i);
        }
        return args;
    }

    public String getLocKey(String keyPrefix) {
        // For the prefix `gcm.n.body` this reads `gcm.n.body_loc_key`, with the usual
        // `gcm.notification.` fallback.
        return getBundleString(keyPrefix.concat("_loc_key"));
    }

    public SharedPreferences getPrefs() {
        // Loads the private preferences file on first use; this assumes `AppContextHolder.context`
        // is already set and that `data` was null or already these preferences.
        if (this.data == null) {
            this.data =
                    AppContextHolder.context.getSharedPreferences(
                            "io.flutter.plugins.firebase.messaging", Context.MODE_PRIVATE);
        }
        return (SharedPreferences) this.data;
    }
}
