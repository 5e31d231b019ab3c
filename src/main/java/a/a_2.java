package a;

import android.util.Log;

import app.bridge.BridgeException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class a_2 {
    /** The error reply of a channel: code, message and details. */
    public static List a(Throwable t) {
        if (t instanceof BridgeException) {
            BridgeException error = (BridgeException) t;
            return Arrays.asList(error.code, error.message, error.details);
        }
        return Arrays.asList(t.getClass().getSimpleName(), t.toString(),
                "Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t));
    }

    /** Deep equality: lists, arrays and maps compare element by element. */
    public static boolean b(Object x, Object y) {
        if (x == y) return true;
        if (x == null || y == null) return false;
        if (x instanceof byte[] && y instanceof byte[]) return Arrays.equals((byte[]) x, (byte[]) y);
        if (x instanceof Object[] && y instanceof Object[]) return b(Arrays.asList((Object[]) x), Arrays.asList((Object[]) y));
        if (x instanceof List && y instanceof List) {
            List l = (List) x, r = (List) y;
            if (l.size() != r.size()) return false;
            for (int i = 0; i < l.size(); i++) {
                if (!b(l.get(i), r.get(i))) return false;
            }
            return true;
        }
        if (x instanceof Map && y instanceof Map) {
            Map l = (Map) x, r = (Map) y;
            if (l.size() != r.size()) return false;
            for (Iterator it = l.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                if (!r.containsKey(entry.getKey()) || !b(entry.getValue(), r.get(entry.getKey()))) return false;
            }
            return true;
        }
        return x.equals(y);
    }
}
