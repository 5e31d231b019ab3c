package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import d7.ye;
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
        Object[] answer = {"no answer"};
        new BasicMessageChannel(messenger, "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi." + method,
                new g_2(0), 2).send(message, r -> answer[0] = r);
        return answer[0];
    }

    @Test
    public void messagesCompareByValue() {
        assertEquals(new ToggleMessage(true), new ToggleMessage(true));
        assertNotEquals(new ToggleMessage(true), new ToggleMessage(false));
        assertEquals(new IsEnabledMessage(null), new IsEnabledMessage(null));
        assertNotEquals(new IsEnabledMessage(true), new ToggleMessage(true));
        assertEquals(Collections.singletonList(true).hashCode(), new IsEnabledMessage(true).hashCode());
        assertEquals("ToggleMessage(enable=true)", new ToggleMessage(true).toString());
    }

    @Test
    public void pluginKeepsTheActivityScreenOn() {
        ca.a_2 plugin = new ca.a_2();
        FlutterPluginBinding binding = new FlutterPluginBinding(messenger);
        plugin.onAttachedToEngine(binding);
        List error = (List) call("isEnabled", null);
        assertEquals("a0_2 b9.a0_2: wakelock requires a foreground activity", error.get(0) + " " + error.get(1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onAttachedToActivity(new ActivityPluginBinding(activity));
        assertEquals(ye.b(null), call("toggle", ye.b(new ToggleMessage(true))));
        assertEquals(0x80, activity.getWindow().getAttributes().flags & 0x80);
        assertEquals(ye.b(new IsEnabledMessage(true)), call("isEnabled", null));
        assertEquals(ye.b(null), call("toggle", ye.b(new ToggleMessage(false))));
        assertEquals(0, activity.getWindow().getAttributes().flags & 0x80);
        assertEquals(ye.b(new IsEnabledMessage(false)), call("isEnabled", null));
        assertNull(call("toggle", ye.b(true)));
        plugin.onDetachedFromEngine(binding);
        assertNull(call("isEnabled", null));
        assertThrows(NullPointerException.class, () -> WakelockApi.setUp(null, messenger, plugin));
    }
}
