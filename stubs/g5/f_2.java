// Stands in for WorkManager's network request holder.
package g5;

import android.net.NetworkRequest;

public final class f_2 {
    // Null when the work needs no particular network.
    public final NetworkRequest request;

    public f_2(NetworkRequest request) {
        this.request = request;
    }
}
