// Stands in for the player's RTSP media period: it drives an RtspClient and keeps what it reports.
package media;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import collections.FrozenList;
import events.EventHandler;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import listeners.SessionListener;
import rtsp.PlaybackListener;
import rtsp.RtspClient;
import rtsp.RtspMessageChannel;
import rtsp.RtspTiming;

public final class RtspPlayback implements SessionListener, PlaybackListener {
    public final RtspClient client;
    /** Hears the server's messages for the client. */
    public final EventHandler listener;
    public RtspTiming timing;
    public FrozenList tracks;
    public boolean setupCompleted;
    public long startPositionUs;
    public FrozenList trackTimings;
    public String errorMessage;
    public Throwable error;

    public RtspPlayback(Uri uri, String userAgent, OutputStream out) {
        this.client = new RtspClient(this, this, userAgent, uri, out);
        this.listener = new EventHandler(client);
    }

    /** Starts the session, then handles the server's messages from in on this thread's looper. */
    public void prepare(InputStream in) {
        Handler handler = new Handler(Looper.myLooper());
        client.start();
        new Thread(() -> {
            try {
                RtspMessageChannel.receive(in, listener, handler);
            } catch (IOException e) {
                handler.post(() -> RtspClient.dispatchError(client, e));
            }
        }).start();
    }

    @Override
    public void onSessionTimelineUpdated(RtspTiming timing, FrozenList tracks) {
        this.timing = timing;
        this.tracks = tracks;
        client.setupTracks(tracks);
    }

    @Override
    public void onSetupCompleted() {
        setupCompleted = true;
        // Playback always starts at offset 0 here, where the player's RTSP period starts from a
        // pending or requested seek position when it has one.
        client.startPlayback(0);
    }

    @Override
    public void onPlaybackStarted(long startPositionUs, FrozenList trackTimings) {
        this.startPositionUs = startPositionUs;
        this.trackTimings = trackTimings;
    }

    @Override
    public void onError(String message, Throwable cause) {
        errorMessage = message;
        error = cause;
    }
}
