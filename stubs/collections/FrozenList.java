// Stands in for the immutable-collections library's list (minimal copy; the RTSP helper owns it).
package collections;

import java.util.AbstractList;

public abstract class FrozenList extends AbstractList {
    /** Copies the elements into dst from index 0; returns how many. */
    public int copyIntoArray(Object[] dst) {
        int n = size();
        for (int i = 0; i < n; i++) {
            dst[i] = get(i);
        }
        return n;
    }
}
