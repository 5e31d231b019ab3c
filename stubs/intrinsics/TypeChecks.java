// Stands in for Kotlin's function-arity cast check.
package intrinsics;

import functions.TwoArgFunction;

public final class TypeChecks {
    private TypeChecks() {
    }

    public static void checkArity(int arity, Object fn) {
        // Only arity 2 passes here, where Kotlin accepts functions of any matching arity.
        if (fn != null && !(arity == 2 && fn instanceof TwoArgFunction)) {
            throw new ClassCastException(fn.getClass().getName() + " cannot be cast to a function of arity " + arity);
        }
    }
}
