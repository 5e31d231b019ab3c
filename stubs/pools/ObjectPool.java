// Stands in for AndroidX's simple object pool.
package pools;

public class ObjectPool {
    public final Object[] pool;

    public ObjectPool(int maxSize) {
        this.pool = new Object[maxSize];
    }
}
