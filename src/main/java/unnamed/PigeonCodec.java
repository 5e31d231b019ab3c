/*
 * Extends Flutter's StandardMessageCodec. With kind 0, type bytes 129 and 130 carry ToggleMessage
 * and IsEnabledMessage, each encoded as a one-element list holding its boolean. Reading and
 * writing mirror each other. Every other value, and every value under any other kind, uses the
 * standard encoding.
 */
package unnamed;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/** Pigeon codec. Kind 0 adds the wakelock messages; the other kinds carry only standard values. */
public class PigeonCodec extends StandardMessageCodec {
    public final int kind;

    public PigeonCodec(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        if (kind == 0 && (type == (byte) 129 || type == (byte) 130)) {
            // The payload is decoded by the standard codec as a list, and element 0 holds the
            // boolean.
            Boolean value = (Boolean) ((List) readValue(buffer)).get(0);
            return type == (byte) 129 ? new ToggleMessage(value) : new IsEnabledMessage(value);
        }
        return super.readValueOfType(type, buffer);
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (kind == 0 && value instanceof ToggleMessage) {
            stream.write(129);
            // The list goes back through this override, finds no match and is written by the
            // standard codec.
            writeValue(stream, Collections.singletonList(((ToggleMessage) value).enable));
        } else if (kind == 0 && value instanceof IsEnabledMessage) {
            stream.write(130);
            writeValue(stream, Collections.singletonList(((IsEnabledMessage) value).enabled));
        } else {
            super.writeValue(stream, value);
        }
    }
}
