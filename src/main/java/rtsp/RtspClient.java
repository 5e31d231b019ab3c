package rtsp;

import android.net.Uri;
import android.util.SparseArray;
import auth.Credentials;
import collections.FrozenMap;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import listeners.SessionListener;
import support.RtspExchange;
import util.MediaUtil;

// One RTSP session with a server: its state, the requests awaiting a response and the listeners
// that hear about the session and its playback.
public final class RtspClient {
    public final RtspExchange messageSender = new RtspExchange(this);
    /** Sent requests by CSeq, until their response arrives. */
    public final SparseArray pendingRequests = new SparseArray();
    public final SessionListener sessionListener;
    public final PlaybackListener playbackListener;
    public final RtspMessageChannel messageChannel;
    public final String userAgent;
    /** Track Uris still to be set up. */
    public final ArrayDeque<Uri> pendingSetupTracks = new ArrayDeque<>();
    /** -1 not started, 0 init, 1 ready, 2 playing. */
    public int state = -1;
    public Uri uri;
    public Credentials credentials;
    public String sessionId;
    public boolean receivedAuthChallenge;
    public RtspAuthInfo authInfo;
    public KeepAliveMonitor keepAliveMonitor;
    public long sessionTimeoutMs = 60000;
    public long pendingSeekPositionUs = MediaUtil.TIME_UNSET;
    private int setupCount;

    public RtspClient(SessionListener sessionListener, PlaybackListener playbackListener, String userAgent, Uri uri,
            OutputStream out) {
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
        this.userAgent = userAgent;
        this.uri = uri;
        this.credentials = RtspMessageUtil.parseCredentials(uri);
        this.messageChannel = new RtspMessageChannel(out);
    }

    /** Asks the server for its methods; a DESCRIBE follows the answer. */
    public void start() {
        state = 0;
        messageSender.send(messageSender.buildRequest(4, sessionId, noHeaders(), uri));
    }

    public void setupTracks(List<Uri> tracks) {
        pendingSetupTracks.addAll(tracks);
        continueSetup();
    }

    /** Sends SETUP for the next pending track, or tells the playback listener that all are set up. */
    public void continueSetup() {
        Uri track = pendingSetupTracks.poll();
        if (track == null) {
            playbackListener.onSetupCompleted();
            return;
        }
        int channel = 2 * setupCount++;
        String transport = "RTP/AVP;unicast;client_port=" + (50000 + channel) + "-" + (50001 + channel);
        messageSender.send(messageSender.buildRequest(10, sessionId,
                FrozenMap.fromEntries(1, new Object[]{"Transport", transport}, null), track));
    }

    public void startPlayback(long offsetMs) {
        String range = String.format(Locale.US, "npt=%.3f-", offsetMs / 1000.0);
        messageSender.send(messageSender.buildRequest(6, sessionId,
                FrozenMap.fromEntries(1, new Object[]{"Range", range}, null), uri));
    }

    public static void dispatchError(RtspClient client, Throwable error) {
        String message = error.getMessage();
        client.sessionListener.onError(message == null ? "" : message, error);
    }

    private static FrozenMap noHeaders() {
        return FrozenMap.fromEntries(0, new Object[0], null);
    }
}
