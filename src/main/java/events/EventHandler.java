package events;

import android.net.Uri;
import android.os.Handler;
import collections.FrozenListBuilder;
import collections.FrozenList;
import parsing.ParsingException;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspMessageUtil;
import rtsp.RtspTiming;
import rtsp.SessionDescriptionParser;
import support.Checks;
import util.MediaUtil;

// Handles events in several roles: as an RTSP client's message listener (delegate = the client),
// as a DESCRIBE response (headers and parsed session description), or as a poster of updates to
// its handler's thread.
public final class EventHandler {
    public Object delegate;
    public int kind;
    public Object headers;
    public Object sdp;
    public Handler handler;

    public EventHandler(RtspClient client) {
        this.delegate = client;
    }

    public EventHandler(Handler handler) {
        this.handler = handler;
    }

    /** A DESCRIBE response: kind 7, its RtspHeaders and SessionDescriptionParser.Description. */
    public EventHandler(int kind, Object headers, Object sdp) {
        this.kind = kind;
        this.headers = headers;
        this.sdp = sdp;
    }

    /** Reports the description's range and the Uris of its tracks (media with a control). */
    public void onDescribeResponse(EventHandler response) {
        RtspClient client = (RtspClient) delegate;
        SessionDescriptionParser.Description description = (SessionDescriptionParser.Description) response.sdp;
        RtspTiming timing = RtspTiming.DEFAULT;
        String range = description.attributes.get("range");
        if (range != null) {
            try {
                timing = RtspTiming.parse(range);
            } catch (ParsingException e) {
                client.sessionListener.onError("SDP format error.", e);
                return;
            }
        }
        String contentBase = ((RtspHeaders) response.headers).value("Content-Base");
        Uri base = contentBase == null ? client.uri : Uri.parse(contentBase);
        FrozenListBuilder tracks = new FrozenListBuilder(2);
        for (SessionDescriptionParser.Media media : description.media) {
            String control = media.attributes.get("control");
            if (control != null) {
                tracks.add(RtspMessageUtil.resolve(base, control));
            }
        }
        FrozenList trackList = tracks.build();
        if (trackList.isEmpty()) {
            client.sessionListener.onError("No playable track.", null);
            return;
        }
        client.sessionListener.onSessionTimelineUpdated(timing, trackList);
    }

    /** Back to ready; playback resumes at a pending seek position. */
    public void onPauseResponse() {
        RtspClient client = (RtspClient) delegate;
        Checks.checkState(client.state == 2);
        client.state = 1;
        if (client.pendingSeekPositionUs != MediaUtil.TIME_UNSET) {
            client.startPlayback(client.pendingSeekPositionUs / 1000);
        }
    }

    /** Sends update to the handler's thread as a message with code what. */
    public void post(Object update, int what) {
        handler.sendMessage(handler.obtainMessage(what, update));
    }
}
