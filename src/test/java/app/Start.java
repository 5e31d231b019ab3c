/*
 * Simulates the engine side of two Flutter plugins under Robolectric, then sends messages to them
 * and prints the replies. One DartMessenger is created per test instance and is used both in the
 * FlutterPluginBinding given to the wakelock and WebView plugins and in every outgoing
 * BasicMessageChannel. A plugin that registers its handlers through the binding is therefore
 * reachable from the sends that follow. The plugins must be attached before the first send, and
 * each send builds a fresh channel whose PigeonCodec is picked by number.
 */
package app;

import android.app.Activity;
import app.bridge.WebViewPlugin;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.PigeonCodec;
import unnamed.ToggleMessage;
import unnamed.WakelockPlugin;

/** The start: does the engine's part, attaches both plugins and prints each decoded reply. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * The single messenger both the plugin binding and every channel in send are built on; a
     * separate messenger for either side would leave the sends with no plugin to reach.
     */
    private final DartMessenger messenger = new DartMessenger();

    private void send(String channel, int codec, Object message) {
        // The reply callback prints the channel name with whatever the codec decoded, so a missing
        // handler or an error reply shows up in the output next to its channel.
        new BasicMessageChannel(messenger, channel, new PigeonCodec(codec), 2)
                .send(message, reply -> System.out.println(channel + " -> " + reply));
    }

    @Test
    public void start() {
        FlutterPluginBinding binding = new FlutterPluginBinding(messenger);
        WakelockPlugin wakelock = new WakelockPlugin();
        // The wakelock plugin is attached to the engine first and then to an activity built and
        // set up by Robolectric, the order the engine uses.
        wakelock.onAttachedToEngine(binding);
        wakelock.onAttachedToActivity(new ActivityPluginBinding(Robolectric.buildActivity(Activity.class).setup().get()));
        new WebViewPlugin().onAttachedToEngine(binding);
        String w = "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.";
        String v = "dev.flutter.pigeon.webview_flutter_android.";
        // Toggle carries its argument as a one-element list holding a ToggleMessage, while
        // isEnabled takes no argument and so sends null, both with codec 0.
        send(w + "toggle", 0, Arrays.asList(new ToggleMessage(true)));
        send(w + "isEnabled", 0, null);
        // The two WebView instance channels use codec 3, and each sends a one-element list with a
        // distinct long id, 1 and 2, so the instances can be told apart.
        send(v + "CookieManager.instance", 3, Arrays.asList(1L));
        send(v + "WebStorage.instance", 3, Arrays.asList(2L));
    }
}
