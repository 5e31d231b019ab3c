/*
 * Key combining a tag, camera lens and numeric id, with equality and hash over all three so it can
 * index a map.
 */
package app.ui;

import java.util.Objects;

public final class WindowKey {
    public String tag;
    public CameraLens lens;
    public Long id;

    @Override
    public final boolean equals(Object that) {
        if (this == that) return true;
        if (that == null || WindowKey.class != that.getClass()) return false;
        WindowKey other = (WindowKey) that;
        // This object's three fields must be non-null.
        return this.tag.equals(other.tag) && this.lens.equals(other.lens) && this.id.equals(other.id);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.tag, this.lens, this.id);
    }
}
