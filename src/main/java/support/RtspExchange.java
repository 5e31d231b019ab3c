/*
 * Plays one of two roles, chosen by constructor. Built with a client, it sends requests: number
 * holds the next CSeq, and send records each request in the client's pendingRequests, writes it
 * through the client's channel and remembers it for resendLast. Built with status, headers and
 * body, it holds one received response. resendLast repeats the last request with a fresh CSeq and
 * whatever session and Authorization the client holds at that time.
 */
package support;

import android.net.Uri;
import collections.FrozenList;
import collections.FrozenListBuilder;
import collections.FrozenMap;
import collections.FrozenMultimap;
import headers.HeaderBuilder;
import java.util.ArrayList;
import java.util.Iterator;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspMessageUtil;
import rtsp.RtspRequest;

// Either a client's request sender (number = next CSeq, data = the client) or a response
// (number = status, data = body, headers).
public final class RtspExchange {
    public int number;
    public final Object data;
    public Object headers;
    private RtspRequest lastRequest;

    public RtspExchange(RtspClient client) {
        this.data = client;
    }

    public RtspExchange(int status, RtspHeaders headers, String body) {
        this.number = status;
        this.headers = headers;
        this.data = body;
    }

    /** User-Agent, the next CSeq, Session, Authorization once a challenge was answered, then extra. */
    public RtspRequest buildRequest(int method, String sessionId, FrozenMap extra, Uri uri) {
        RtspClient client = (RtspClient) data;
        // The post-increment gives the first request CSeq 0, then 1, 2 and so on.
        HeaderBuilder builder = new HeaderBuilder(client.userAgent, number++, sessionId);
        // Authorization is added only when both a parsed challenge and credentials from the URI
        // exist.
        if (client.authInfo != null && client.credentials != null) {
            builder.add("Authorization", client.authInfo.authorization(client.credentials, uri, method));
        }
        for (Object name : extra.keySet()) {
            builder.add((String) name, (String) extra.get(name));
        }
        return new RtspRequest(uri, method, new RtspHeaders(builder), "");
    }

    /** Records the request as pending under its CSeq and writes it to the client's channel. */
    public void send(RtspRequest request) {
        RtspClient client = (RtspClient) data;
        // The CSeq is read back from the built headers; a request whose CSeq is still pending
        // fails the state check.
        int cseq = Integer.parseInt(request.headers.value("CSeq"));
        Checks.checkState(client.pendingRequests.get(cseq) == null);
        client.pendingRequests.append(cseq, request);
        FrozenListBuilder lines = new FrozenListBuilder(4);
        lines.add(RtspMessageUtil.methodToString(request.method) + " " + request.uri + " RTSP/1.0");
        FrozenMultimap fields = request.headers.fields;
        for (Iterator names = fields.map.keySet().iterate(); names.hasNext(); ) {
            String name = (String) names.next();
            FrozenList values = fields.get(name);
            for (int i = 0; i < values.size(); i++) {
                lines.add(name + ": " + values.get(i));
            }
        }
        // The empty line and body follow the headers, so after CRLF joining the headers end with a
        // blank line; an empty body leaves the message ending in CRLF CRLF.
        lines.add("");
        lines.add(request.body);
        client.messageChannel.send(lines.build());
        lastRequest = request;
    }

    /** Sends the last request again with a new CSeq and the current session and authorization. */
    public void resendLast() {
        Checks.checkState(lastRequest != null);
        RtspClient client = (RtspClient) data;
        ArrayList kv = new ArrayList();
        FrozenMultimap fields = lastRequest.headers.fields;
        for (Iterator names = fields.map.keySet().iterate(); names.hasNext(); ) {
            String name = (String) names.next();
            // These four are regenerated by buildRequest, so copying them would duplicate them;
            // headers such as Transport or Range carry over.
            if (!name.equals("CSeq") && !name.equals("User-Agent") && !name.equals("Session")
                    && !name.equals("Authorization")) {
                kv.add(name);
                // Only each header's last value is kept, so a header with several values is resent
                // with one.
                kv.add(lastRequest.headers.value(name));
            }
        }
        send(buildRequest(lastRequest.method, client.sessionId, FrozenMap.fromEntries(kv.size() / 2, kv.toArray(), null),
                lastRequest.uri));
    }
}
