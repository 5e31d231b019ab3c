package listeners;

import collections.FrozenList;
import rtsp.RtspTiming;

// Receives what an RTSP client learns about its session.
public interface SessionListener {
    /** timing from the description's range; tracks are the Uris of the playable media. */
    void onSessionTimelineUpdated(RtspTiming timing, FrozenList tracks);

    void onError(String message, Throwable cause);
}
