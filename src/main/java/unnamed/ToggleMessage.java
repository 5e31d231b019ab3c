/*
 * Request message carrying the on/off value passed to the plugin's toggle call, with equality
 * delegated to PigeonUtils.deepEquals on one-element lists.
 */
package unnamed;

import java.util.Collections;

public final class ToggleMessage {
    public final Boolean enable;

    public ToggleMessage(Boolean enable) {
        this.enable = enable;
    }

    @Override
    public final boolean equals(Object other) {
        // null and other types fail the type check before the identity test.
        if (!(other instanceof ToggleMessage)) return false;
        if (this == other) return true;
        else return PigeonUtils.deepEquals(Collections.singletonList(this.enable), Collections.singletonList(((ToggleMessage) other).enable));
    }

    @Override
    public final int hashCode() {
        // Hashes the value wrapped in a one-element list, matching what equals compares.
        return Collections.singletonList(this.enable).hashCode();
    }

    @Override
    public final String toString() {
        return "ToggleMessage(enable=" + this.enable + ")";
    }
}
