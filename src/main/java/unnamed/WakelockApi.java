/*
 * Registers the toggle and isEnabled message channels on a messenger. Both share one lazily built
 * codec and route to PigeonHandler instances over the given plugin.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class WakelockApi {
    public static final Lazy codec;
    public static final WakelockApi instance;

    static {
        instance = new WakelockApi();
        // The codec wraps SwitchProvider index 0, whose value is PigeonCodec(0).
        codec = LazyKt.lazy(new SwitchProvider(0));
    }

    public static void setUp(WakelockApi api, BinaryMessenger binaryMessenger, WakelockPlugin plugin) {
        // Throws NullPointerException when api is null.
        api.getClass();
        String suffix = "";
        if (!"".isEmpty()) {
            suffix = ".".concat(suffix);
        }
        // Both channels fetch the codec from the same Lazy, so it is built once, on first setUp.
        new BasicMessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.toggle".concat(suffix),
                (MessageCodec) codec.getValue(), 2)
                .setMessageHandler(plugin != null ? new PigeonHandler(plugin, 0) : null);
        new BasicMessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.isEnabled".concat(suffix),
                (MessageCodec) codec.getValue(), 2)
                .setMessageHandler(plugin != null ? new PigeonHandler(plugin, 1) : null);
    }
}
