/*
 * A callback that produces an object when construct is called.
 */
package construction;

public interface InstanceConstructor {
    Object construct();
}
