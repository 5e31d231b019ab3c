// Stands in for WorkManager's WorkTypeConverters (stored ints and blobs to work types).
package androidx.work.impl.model;

import android.net.NetworkRequest;
import android.net.Uri;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.utils.NetworkRequestCompat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.LinkedHashSet;

public final class WorkTypeConverters {
    private static <E> E of(E[] values, int value) {
        if (value < 0 || value >= values.length) {
            throw new IllegalArgumentException("Could not convert " + value + " to "
                    + values.getClass().getComponentType().getSimpleName());
        }
        return values[value];
    }

    public static WorkInfo.State intToState(int value) {
        return of(WorkInfo.State.values(), value);
    }

    public static BackoffPolicy intToBackoffPolicy(int value) {
        return of(BackoffPolicy.values(), value);
    }

    public static OutOfQuotaPolicy intToOutOfQuotaPolicy(int value) {
        return of(OutOfQuotaPolicy.values(), value);
    }

    /**
     * Any stored value from 0 to 5 converts here; WorkManager's converter accepts 5,
     * TEMPORARILY_UNMETERED, only on API 30 and above and throws otherwise.
     */
    public static NetworkType intToNetworkType(int value) {
        return of(NetworkType.values(), value);
    }

    /** Transport count and types, then capability count and capabilities; empty: no request. */
    public static NetworkRequestCompat toNetworkRequest(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return new NetworkRequestCompat(null);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            for (int n = in.readInt(); n > 0; n--) {
                builder.addTransportType(in.readInt());
            }
            for (int n = in.readInt(); n > 0; n--) {
                builder.addCapability(in.readInt());
            }
            return new NetworkRequestCompat(builder.build());
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed network request", e);
        }
    }

    /** A count, then each trigger's URI and descendants flag; empty: no triggers. */
    public static LinkedHashSet byteArrayToSetOfTriggers(byte[] bytes) {
        LinkedHashSet<Constraints.ContentUriTrigger> triggers = new LinkedHashSet<>();
        if (bytes == null || bytes.length == 0) {
            return triggers;
        }
        // Malformed bytes throw here; WorkManager's converter catches the IOException, prints it
        // and returns the triggers read so far.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            for (int n = in.readInt(); n > 0; n--) {
                triggers.add(new Constraints.ContentUriTrigger(Uri.parse(in.readUTF()), in.readBoolean()));
            }
            return triggers;
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed content URI triggers", e);
        }
    }
}
