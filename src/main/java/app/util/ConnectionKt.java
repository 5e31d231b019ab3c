/*
 * Returns the serializer as it is when its descriptor reports nullable, and otherwise wraps it in a
 * NullableSerializer.
 */
package app.util;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.NullableSerializer;

public abstract class ConnectionKt
{
    public static final KSerializer wrapIfNeeded(KSerializer serializer)
    {
        if (serializer.getDescriptor().isNullable())
        {
            return serializer;
        } else {
            return new NullableSerializer(serializer);
        }
    }
}
