package unnamed;

import d7.ye;

public final class IsEnabledMessage {
    public final Boolean enabled;

    public IsEnabledMessage(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        // The type check runs first, so null and other classes give false.
        if (!(other instanceof IsEnabledMessage)) return false;
        if (this == other) return true;
        else return a.a_2.b(ye.b(this.enabled), ye.b(((IsEnabledMessage) other).enabled));
    }

    @Override
    public final int hashCode() {
        // Hashes the value wrapped by ye.b, matching what equals compares.
        return ye.b(this.enabled).hashCode();
    }

    @Override
    public final String toString() {
        return "IsEnabledMessage(enabled=" + this.enabled + ")";
    }
}
