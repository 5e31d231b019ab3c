/*
 * Returns the executor as it is when its descriptor reports nullable, and otherwise wraps it in a
 * NullableWrapper.
 */
package app.util;

import executors.ExecutorScope;
import wrappers.NullableWrapper;

public abstract class ConnectionKt
{
    public static final ExecutorScope wrapIfNeeded(ExecutorScope executor)
    {
        if (executor.descriptor().isNullable())
        {
            return executor;
        } else {
            return new NullableWrapper(executor);
        }
    }
}
