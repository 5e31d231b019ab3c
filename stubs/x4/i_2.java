// Stands in for WorkManager's Data (a work's input or output values).
package x4;

import java.util.Collections;
import java.util.Map;

public final class i_2 {
    public static final i_2 b = new i_2(Collections.emptyMap());

    public final Map<String, Object> values;

    public i_2(Map<String, Object> values) {
        this.values = values;
    }
}
