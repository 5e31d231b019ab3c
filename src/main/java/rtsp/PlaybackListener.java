package rtsp;

import collections.FrozenList;

// Receives the playback steps of an RTSP client.
public interface PlaybackListener {
    void onSetupCompleted();

    /** trackTimings holds RtpInfoParser.TrackTiming items, one per track the server listed. */
    void onPlaybackStarted(long startPositionUs, FrozenList trackTimings);
}
