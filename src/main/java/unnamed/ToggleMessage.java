package unnamed;

import d7.ye;

public final class ToggleMessage {
    public final Boolean enable;

    public ToggleMessage(Boolean enable) {
        this.enable = enable;
    }

    @Override
    public final boolean equals(Object other) {
        // The type check runs first, so null and other classes give false.
        if (!(other instanceof ToggleMessage)) return false;
        if (this == other) return true;
        else return a.a_2.b(ye.b(this.enable), ye.b(((ToggleMessage) other).enable));
    }

    @Override
    public final int hashCode() {
        // Hashes the value wrapped by ye.b, matching what equals compares.
        return ye.b(this.enable).hashCode();
    }

    @Override
    public final String toString() {
        return "ToggleMessage(enable=" + this.enable + ")";
    }
}
