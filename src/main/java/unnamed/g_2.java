package unnamed;

import io.flutter.plugin.common.StandardMessageCodec;

/** Pigeon codec of the given kind (minimal copy; the bridge helper owns it). */
public class g_2 extends StandardMessageCodec {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }
}
