/*
 * Bundles what the webview channels share: the messenger, one InstanceRegistry, and a codec built
 * lazily over that registry. The codec writes any object the registry knows as the byte 128
 * followed by its identifier. When it reads 128, it looks that identifier up again. Host objects
 * therefore cross the channel as ids, while every other value is handled as in PigeonCodec(3).
 */
package bridge;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import unnamed.PigeonCodec;
import webview.InstanceRegistry;

/** Shared by the webview APIs: the messenger, the instance registry and one codec over both. */
public class ApiRegistrar {
    public final BinaryMessenger messenger;
    public final InstanceRegistry instanceManager;
    private MessageCodec codec;

    public ApiRegistrar(BinaryMessenger messenger, InstanceRegistry instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
    }

    /** Registered host objects travel as 128 and their id; everything else as in PigeonCodec(3). */
    public synchronized MessageCodec codec() {
        // The codec is built once under the method's lock, so all callers share one codec.
        if (codec == null) {
            codec = new PigeonCodec(3) {
                @Override
                protected void writeValue(ByteArrayOutputStream stream, Object value) {
                    // A null value skips the registry lookup and is written by the parent codec.
                    Long identifier = value == null ? null : instanceManager.getIdentifier(value);
                    if (identifier != null) {
                        stream.write(128);
                        writeValue(stream, identifier);
                    } else {
                        super.writeValue(stream, value);
                    }
                }

                @Override
                protected Object readValueOfType(byte type, ByteBuffer buffer) {
                    if (type == (byte) 128) {
                        // The id is read as a Number, so either an Integer or a Long works; the
                        // result is whatever getInstance returns for that id.
                        return instanceManager.getInstance(((Number) readValue(buffer)).longValue());
                    }
                    return super.readValueOfType(type, buffer);
                }
            };
        }
        return codec;
    }
}
