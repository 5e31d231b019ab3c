/*
 * Mutable holder for a screen setup: a size, two lock values and two flags, with equality and
 * hashing over all five fields.
 */
package app.ui;

import java.util.Objects;

public final class ScreenConfig {
    public android.util.Size mode;
    public OrientationLock lock;
    public OrientationLock orientation;
    public Boolean flag;
    public Boolean flag2;

    @Override
    public final boolean equals(Object that) {
        if (this == that) return true;
        if (that == null || ScreenConfig.class != that.getClass()) return false;
        ScreenConfig other = (ScreenConfig) that;
        // Calls equals on this object's own fields, so none of them may be null, while the other
        // object's fields may be.
        return this.mode.equals(other.mode)
            && this.lock.equals(other.lock)
            && this.orientation.equals(other.orientation)
            && this.flag.equals(other.flag)
            && this.flag2.equals(other.flag2);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.mode, this.lock, this.orientation, this.flag, this.flag2);
    }
}
