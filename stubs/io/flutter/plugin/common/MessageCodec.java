// Stand-in for the Flutter engine's message codec interface.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec {
    /** null encodes to null; the buffer returned is readable from position 0. */
    ByteBuffer encodeMessage(Object message);

    /** null decodes to null. */
    Object decodeMessage(ByteBuffer message);
}
