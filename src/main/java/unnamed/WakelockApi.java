package unnamed;

import pa.m_2;

import vb.j;

public final class WakelockApi {
    public static final j codec;
    public static final WakelockApi instance;

    static {
        SwitchProvider provider = new SwitchProvider(0);
        instance = new WakelockApi();
        // The codec wraps SwitchProvider index 0, whose value is g_2(0).
        codec = new j(provider);
    }

    public static void setUp(WakelockApi api, pa.f_2 binaryMessenger, ca.a_2 plugin) {
        api.getClass();
        String suffix = "";
        // The tested literal is always empty, so suffix stays empty and the channel names are used
        // unchanged.
        if (!"".isEmpty()) {
            suffix = ".".concat(suffix);
        }
        j lazyCodec;
        ob.d_2 toggleChannel;
        // With a null plugin, both channels receive a null handler.
        ob.d_2 isEnabledChannel;
        (toggleChannel = new ob.d_2(
                binaryMessenger,
                "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.toggle".concat(suffix),
                (m_2) (lazyCodec = codec).getValue(), 2))
                .G(plugin != null ? new PigeonHandler(plugin, 0) : null);
        (isEnabledChannel = new ob.d_2(
                binaryMessenger,
                "dev.flutter.pigeon.wakelock_plus_platform_interface.WakelockPlusApi.isEnabled".concat(suffix),
                (m_2) lazyCodec.getValue(), 2))
                .G(plugin != null ? new PigeonHandler(plugin, 1) : null);
    }
}
