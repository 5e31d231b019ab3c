// Stands in for WorkManager's NetworkRequestCompat (a network request holder).
package androidx.work.impl.utils;

import android.net.NetworkRequest;

public final class NetworkRequestCompat {
    // Null when the work needs no particular network.
    public final NetworkRequest request;

    public NetworkRequestCompat(NetworkRequest request) {
        this.request = request;
    }
}
