/*
 * Streams Java values to an android.util.JsonWriter, recursing through maps, collections and
 * arrays. Strings, booleans, numbers and null map straight to JSON values. Any other object is
 * looked up by its class in objectEncoders, then in valueEncoders, then falls back to the fallback
 * encoder. The chosen encoder gets this writer, so it can write through writer or call add for
 * nested values, as BatchRequest.ENCODER does.
 */
package app.json;

import android.util.JsonWriter;

import app.encoders.EncodingFailure;

import encoding.MessageEncoder;
import encoding.MessageWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** Writes values as JSON; types JSON has no shape for go to the encoder registered for their class. */
public final class JsonObjectWriter implements MessageWriter {
    public final JsonWriter writer;
    private final Map objectEncoders;
    private final Map valueEncoders;
    private final Object fallbackEncoder;
    private final boolean ignoreNulls;

    public JsonObjectWriter(Writer out, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNulls) {
        this.writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    public JsonObjectWriter add(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof String) {
            writer.value((String) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Object o : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // With ignoreNulls set, an entry with a null value is dropped together with its
                // key; otherwise it is written as the name followed by null.
                if (entry.getValue() == null && ignoreNulls) {
                    continue;
                }
                // The key goes through String.valueOf, so a null key is written as the name
                // "null".
                writer.name(String.valueOf(entry.getKey()));
                add(entry.getValue());
            }
            writer.endObject();
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection) value) {
                add(item);
            }
            writer.endArray();
        } else if (value.getClass().isArray()) {
            writer.beginArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                add(Array.get(value, i));
            }
            writer.endArray();
        } else {
            // The lookup uses the exact class, so a subclass of a registered type is not found
            // here and falls through to the next map or the fallback.
            Object encoder = objectEncoders.get(value.getClass());
            if (encoder == null) {
                encoder = valueEncoders.get(value.getClass());
            }
            if (encoder == null) {
                encoder = fallbackEncoder;
            }
            if (encoder == null) {
                throw new EncodingFailure("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
            ((MessageEncoder) encoder).encode(value, this);
        }
        return this;
    }

    /** Flushes what was written; the writer stays open. */
    public void close() throws IOException {
        writer.flush();
    }
}
