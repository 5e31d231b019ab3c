/*
 * Message carrying whether keep-screen-on is enabled, with equality delegated to
 * PigeonUtils.deepEquals on one-element lists.
 */
package unnamed;

import java.util.Collections;

public final class IsEnabledMessage {
    public final Boolean enabled;

    public IsEnabledMessage(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        // The type check comes first, so null or any other type returns false before the identity
        // test.
        if (!(other instanceof IsEnabledMessage)) return false;
        if (this == other) return true;
        else return PigeonUtils.deepEquals(Collections.singletonList(this.enabled), Collections.singletonList(((IsEnabledMessage) other).enabled));
    }

    @Override
    public final int hashCode() {
        // Hashes the value wrapped in a one-element list, matching what equals compares.
        return Collections.singletonList(this.enabled).hashCode();
    }

    @Override
    public final String toString() {
        return "IsEnabledMessage(enabled=" + this.enabled + ")";
    }
}
