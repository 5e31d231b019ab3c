/*
 * Builds a DataSpec for an rtp URI with a wildcard host and the given port, e.g. 5004 yields a URI
 * ending in :5004, with an empty header map.
 */
package app.util;

import android.net.Uri;

import datasource.DataSpec;

import java.util.Collections;

public abstract class RtpSourceFactory {
    public static DataSpec createRtpDataSpec(int port) {
        Uri uri = Uri.parse("rtp://0.0.0.0:" + port);
        return new DataSpec(uri, 1, null, Collections.emptyMap(), 0L, -1L, null, 0);
    }
}
