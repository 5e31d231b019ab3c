// Stands in for AndroidX's simple object pool.
package pools;

public class ObjectPool {
    public final Object[] pool;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxSize];
    }
}
