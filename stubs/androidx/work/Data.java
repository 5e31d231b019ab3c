// Stands in for WorkManager's Data (a work's input or output values) and its decoder.
package androidx.work;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Data {
    public static final Data EMPTY = new Data(Collections.emptyMap());

    public final Map<String, Object> values;

    public Data(Map<String, Object> values) {
        this.values = values;
    }

    /** A count, then key and value pairs; empty or null: EMPTY. */
    public static Data fromByteArray(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return Data.EMPTY;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            for (int n = in.readInt(); n > 0; n--) {
                values.put(in.readUTF(), in.readObject());
            }
            return new Data(values);
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Malformed Data", e);
        }
    }
}
