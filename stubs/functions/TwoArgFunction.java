// Stands in for Kotlin's two-argument function type (a suspend block with receiver).
package functions;

public interface TwoArgFunction {
    Object call(Object receiver, Object continuation);
}
