/*
 * Exercises the wakelock message types' value equality and a WakelockPlugin answering pigeon
 * channel messages over one DartMessenger. The plugin test walks its lifecycle: without an
 * activity isEnabled gets an error reply, an attached activity lets toggle set and clear the
 * window's keep-screen-on flag while isEnabled reports it, and detaching from the engine leaves
 * the channels unanswered.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WakelockTest {
    private final DartMessenger messenger = new DartMessenger();

    private Object call(String method, Object message) {
        // The array lets the reply lambda write; "no answer" stays unless the reply arrives before
        // send returns, so each check relies on the messenger answering at once.
        Object[] answer = {"no answer"};
        new BasicMessageChannel(messenger, "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi." + method,
                new PigeonCodec(0), 2).send(message, r -> answer[0] = r);
        return answer[0];
    }

    @Test
    public void messagesCompareByValue() {
        assertEquals(new ToggleMessage(true), new ToggleMessage(true));
        assertNotEquals(new ToggleMessage(true), new ToggleMessage(false));
        assertEquals(new IsEnabledMessage(null), new IsEnabledMessage(null));
        assertNotEquals(new IsEnabledMessage(true), new ToggleMessage(true));
        // The hash matches a one-element list of the field: 31 * 1 + Boolean.TRUE.hashCode() = 31
        // + 1231 = 1262.
        assertEquals(Collections.singletonList(true).hashCode(), new IsEnabledMessage(true).hashCode());
        assertEquals("ToggleMessage(enable=true)", new ToggleMessage(true).toString());
    }

    @Test
    public void pluginKeepsTheActivityScreenOn() {
        WakelockPlugin plugin = new WakelockPlugin();
        FlutterPluginBinding binding = new FlutterPluginBinding(messenger);
        plugin.onAttachedToEngine(binding);
        List error = (List) call("isEnabled", null);
        // With no activity the reply is an error list whose first two entries join to the
        // exception's name and its full toString text.
        assertEquals("NoActivityException unnamed.NoActivityException: wakelock requires a foreground activity", error.get(0) + " " + error.get(1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onAttachedToActivity(new ActivityPluginBinding(activity));
        assertEquals(Collections.singletonList(null), call("toggle", Collections.singletonList(new ToggleMessage(true))));
        // 0x80 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; the mask tests only that bit.
        assertEquals(0x80, activity.getWindow().getAttributes().flags & 0x80);
        assertEquals(Collections.singletonList(new IsEnabledMessage(true)), call("isEnabled", null));
        assertEquals(Collections.singletonList(null), call("toggle", Collections.singletonList(new ToggleMessage(false))));
        assertEquals(0, activity.getWindow().getAttributes().flags & 0x80);
        assertEquals(Collections.singletonList(new IsEnabledMessage(false)), call("isEnabled", null));
        // A bare true where a ToggleMessage is expected gets a null reply, not an error list.
        assertNull(call("toggle", Collections.singletonList(true)));
        plugin.onDetachedFromEngine(binding);
        // After detaching, no handler is on the channel, so the reply is null.
        assertNull(call("isEnabled", null));
        assertThrows(NullPointerException.class, () -> WakelockApi.setUp(null, messenger, plugin));
    }
}
