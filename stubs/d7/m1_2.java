// Stands in for WorkManager's column converters (stored ints and blobs to work types).
package d7;

import android.net.NetworkRequest;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.LinkedHashSet;

import util.BackoffPolicy;

public final class m1_2 {
    private static <E> E of(E[] values, int value) {
        if (value < 0 || value >= values.length) {
            throw new IllegalArgumentException("Could not convert " + value + " to "
                    + values.getClass().getComponentType().getSimpleName());
        }
        return values[value];
    }

    public static x4.g0_2 e(int value) {
        return of(x4.g0_2.values(), value);
    }

    public static BackoffPolicy b(int value) {
        return of(BackoffPolicy.values(), value);
    }

    public static x4.e0 d(int value) {
        return of(x4.e0.values(), value);
    }

    public static x4.x c(int value) {
        return of(x4.x.values(), value);
    }

    /** Transport count and types, then capability count and capabilities; empty: no request. */
    public static g5.f_2 g(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return new g5.f_2(null);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            for (int n = in.readInt(); n > 0; n--) {
                builder.addTransportType(in.readInt());
            }
            for (int n = in.readInt(); n > 0; n--) {
                builder.addCapability(in.readInt());
            }
            return new g5.f_2(builder.build());
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed network request", e);
        }
    }

    /** A count, then each trigger's URI and descendants flag; empty: no triggers. */
    public static LinkedHashSet a(byte[] bytes) {
        LinkedHashSet<x4.e_2.ContentUriTrigger> triggers = new LinkedHashSet<>();
        if (bytes == null || bytes.length == 0) {
            return triggers;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            for (int n = in.readInt(); n > 0; n--) {
                triggers.add(new x4.e_2.ContentUriTrigger(Uri.parse(in.readUTF()), in.readBoolean()));
            }
            return triggers;
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed content URI triggers", e);
        }
    }
}
