package rtsp;

import collections.FrozenList;
import collections.FrozenMap;
import collections.FrozenMultimap;
import headers.HeaderBuilder;
import java.util.Collection;
import java.util.Map;

// The headers of one RTSP message: each canonical name with its values, in the order they came.
public final class RtspHeaders {
    private static final String[] STANDARD_NAMES = {
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
        "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
        "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
        "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
    };

    public final FrozenMultimap fields;

    public RtspHeaders(HeaderBuilder builder) {
        Object[] kv = new Object[builder.values.size() * 2];
        int i = 0;
        for (Map.Entry entry : builder.values.entrySet()) {
            kv[i++] = entry.getKey();
            kv[i++] = FrozenList.copyOf((Collection) entry.getValue());
        }
        this.fields = new FrozenMultimap(FrozenMap.fromEntries(i / 2, kv, null));
    }

    /** The last value of the header, or null. */
    public String value(String name) {
        FrozenList values = fields.get(canonicalName(name));
        return values.isEmpty() ? null : (String) values.get(values.size() - 1);
    }

    /** The standard spelling of a header name, matched ignoring case; other names are kept. */
    public static String canonicalName(String name) {
        for (String standard : STANDARD_NAMES) {
            if (standard.equalsIgnoreCase(name)) {
                return standard;
            }
        }
        return name;
    }
}
