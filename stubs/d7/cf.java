// Stands in for WorkManager's Data decoder (a count, then key and value pairs).
package d7;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.LinkedHashMap;

public final class cf {
    public static x4.i_2 a(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return x4.i_2.b;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            for (int n = in.readInt(); n > 0; n--) {
                values.put(in.readUTF(), in.readObject());
            }
            return new x4.i_2(values);
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Malformed Data", e);
        }
    }
}
