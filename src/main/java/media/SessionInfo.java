package media;

// Session id and timeout from an RTSP Session header.
public final class SessionInfo {
    public final Object id;
    public final long timeoutMs;

    public SessionInfo(String id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
