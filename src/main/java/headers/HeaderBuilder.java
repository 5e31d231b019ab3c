package headers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import rtsp.RtspHeaders;
import support.Checks;

// Collects RTSP header values under their canonical names, in insertion order.
public final class HeaderBuilder {
    public final LinkedHashMap<String, ArrayList<String>> values = new LinkedHashMap<>();

    /** An empty builder. */
    public HeaderBuilder(int expectedSize, byte unused) {
    }

    /** User-Agent, CSeq and, when sessionId is non-null, Session. */
    public HeaderBuilder(String userAgent, int cseq, String sessionId) {
        add("User-Agent", userAgent);
        add("CSeq", String.valueOf(cseq));
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public HeaderBuilder add(String name, String value) {
        values.computeIfAbsent(RtspHeaders.canonicalName(name.trim()), k -> new ArrayList<>()).add(value.trim());
        return this;
    }

    /** Adds "Name: value" lines. */
    public HeaderBuilder addAll(List lines) {
        for (Object line : lines) {
            String[] parts = ((String) line).split(":\\s?", 2);
            Checks.checkArgument(parts.length == 2);
            add(parts[0], parts[1]);
        }
        return this;
    }
}
