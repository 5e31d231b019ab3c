// Stands in for WorkManager's network request holder (minimal copy; the work helper owns it).
package g5;

import android.net.NetworkRequest;

public final class f_2 {
    public final NetworkRequest request;

    public f_2(NetworkRequest request) {
        this.request = request;
    }
}
