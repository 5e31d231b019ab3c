/*
 * Drives an RTSP playback client through scripted server replies and checks both the requests it
 * writes and the state it records. Each reply is passed as a list of lines to a TaskDispatcher of
 * kind 19 that is bound to the player's listener. Every request the client sends lands in the
 * shared in-memory output stream. Requests go through the client's own message sender, so within a
 * test the replies' CSeq values count up from 0 in step with them. Some tests set the client's
 * state, session id or counter directly so that they can begin at a later phase.
 */
package app.threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.os.Looper;
import collections.FrozenList;
import collections.FrozenMap;
import media.RtspPlaybackException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import media.RtspPlayback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import rtsp.KeepAliveMonitor;
import rtsp.RtpInfoParser;
import rtsp.RtspClient;
import rtsp.RtspTransportException;
import support.RtspExchange;

@RunWith(RobolectricTestRunner.class)
public class RtspMessageTaskTest {
    /**
     * Collects every byte the client writes. receive() clears it first, so each call returns only
     * what that one reply caused to be sent.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * JUnit builds these fields afresh for each test. The authentication test replaces both the
     * player and the client so that it can use a URI that carries credentials.
     */
    private RtspPlayback player = new RtspPlayback(Uri.parse("rtsp://h/s"), "ua", out);
    private RtspClient client = player.client;

    /** Runs one received message; returns what the client sent meanwhile. */
    private String receive(String... lines) {
        out.reset();
        // run() is called directly, so the listener handles the lines on this thread and all state
        // is updated before run() returns. The list holds the status or request line, then the
        // headers, an empty separator and any body lines.
        new TaskDispatcher(19, player.listener, FrozenList.copyOf(Arrays.asList(lines))).run();
        return out.toString();
    }

    /**
     * Headers alternate between name and value, so headers.length / 2 is the entry count, and with
     * no headers the count is zero. Sending through the client's sender gives the request the next
     * CSeq, which the reply below must echo.
     */
    private void request(int method, String... headers) {
        RtspExchange sender = client.messageSender;
        sender.send(sender.buildRequest(method, client.sessionId,
                FrozenMap.fromEntries(headers.length / 2, headers, null), client.uri));
    }

    @Test
    public void optionsReplyDescribesUnlessPublicLeavesItOut() {
        client.start();
        // The lowercase cseq still pairs this reply with the opening request. Because the Public
        // list includes DESCRIBE, the client follows with a DESCRIBE that has CSeq 1 and an SDP
        // Accept header.
        String sent = receive("RTSP/1.0 200 OK", "cseq: 0", "Public: OPTIONS, DESCRIBE, SETUP", "");
        assertEquals("DESCRIBE rtsp://h/s RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 1\r\nAccept: application/sdp\r\n\r\n", sent);
        request(4);
        // When Public leaves out DESCRIBE, nothing is sent and the player records the error
        // instead.
        assertEquals("", receive("RTSP/1.0 200 OK", "CSeq: 2", "Public: OPTIONS, SETUP", ""));
        assertEquals("DESCRIBE not supported.", player.errorMessage);
    }

    @Test
    public void describeReplyFromStreamReachesListenerAndSetsUpTrack() throws Exception {
        String sdp = "v=0\r\na=range:npt=0-12.5\r\nm=video 0 RTP/AVP 96\r\na=control:track1\r\n";
        // After the reply to CSeq 0 comes an extra blank line, which the reader must skip before
        // the DESCRIBE reply. The sdp text is ASCII, so its char length equals the byte count that
        // Content-Length needs.
        String stream = "RTSP/1.0 200 OK\r\nCSeq: 0\r\n\r\n\r\nRTSP/1.0 200 OK\r\nCSeq: 1\r\nContent-Length: "
                + sdp.length() + "\r\n\r\n" + sdp;
        // prepare completes asynchronously. Each pass of the loop sleeps 1 ms and idles the main
        // looper, and the loop gives up after 5000 passes if tracks is still unset.
        player.prepare(new ByteArrayInputStream(stream.getBytes()));
        for (int i = 0; player.tracks == null && i < 5000; i++) {
            Thread.sleep(1);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(12500, player.timing.stopTimeMs);
        assertEquals(Arrays.asList(Uri.parse("rtsp://h/s/track1")), player.tracks);
        assertTrue(out.toString(), out.toString().contains("SETUP rtsp://h/s/track1 RTSP/1.0\r\n"));
        request(2);
        // Here the lines after the empty separator form the body. Its only media line is audio,
        // which ends in the no playable track error.
        receive("RTSP/1.0 200 OK", "CSeq: 3", "", "v=0", "m=audio 0 RTP/AVP 0");
        assertEquals("No playable track.", player.errorMessage);
    }

    @Test
    public void setupReplyMakesSessionReadyAndPlays() {
        client.start();
        request(10, "Transport", "RTP/AVP;unicast;client_port=50000-50001");
        // The Session timeout is given in seconds, so timeout=20 becomes 20000 ms, and the text
        // before the semicolon becomes the session id. The client then enters state 1 and at once
        // sends PLAY with CSeq 2 and that session.
        String sent = receive("RTSP/1.0 200 OK", "CSeq: 1", "Session: abc;timeout=20", "Transport: RTP/AVP;unicast", "");
        assertEquals(1, client.state);
        assertEquals("abc", client.sessionId);
        assertEquals(20000, client.sessionTimeoutMs);
        assertTrue(player.setupCompleted);
        assertTrue(sent, sent.startsWith("PLAY rtsp://h/s RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 2\r\nSession: abc\r\n"));
        // This second reply has a Session header but no Transport header, so it is rejected with
        // the error checked below.
        request(10, "Transport", "RTP/AVP;unicast");
        receive("RTSP/1.0 200 OK", "CSeq: 3", "Session: abc", "");
        assertTrue(player.errorMessage, player.errorMessage.endsWith("Missing mandatory session or transport header"));
    }

    @Test
    public void playReplyStartsPlaybackAndOneKeepAlive() {
        // Starting in state 1 with a session already set lets this reply be handled as a play
        // reply without a setup exchange first.
        client.state = 1;
        client.sessionId = "abc";
        request(6);
        // npt=1.5- gives a start position of 1.5 s, which is 1500000 microseconds. The RTP-Info
        // url track1 resolves against the base URI, and seq=7 becomes that track's sequence
        // number.
        receive("RTSP/1.0 200 OK", "CSeq: 0", "Range: npt=1.5-", "RTP-Info: url=track1;seq=7;rtptime=90", "");
        assertEquals(2, client.state);
        assertEquals(1500000, player.startPositionUs);
        RtpInfoParser.TrackTiming timing = (RtpInfoParser.TrackTiming) player.trackTimings.get(0);
        assertEquals(Uri.parse("rtsp://h/s/track1"), timing.uri);
        assertEquals(7, timing.sequenceNumber);
        // The first successful play reply creates a keep-alive monitor with a 30000 ms interval.
        KeepAliveMonitor monitor = client.keepAliveMonitor;
        assertEquals(30000, monitor.intervalMs);
        request(6);
        // An RTP-Info entry with an empty seq leaves no track timings and a start position of 0.
        // This second play reply reuses the existing monitor instead of creating a new one.
        receive("RTSP/1.0 200 OK", "CSeq: 1", "RTP-Info: url=track1;seq=", "");
        assertSame(monitor, client.keepAliveMonitor);
        assertEquals(0, player.trackTimings.size());
        assertEquals(0, player.startPositionUs);
        out.reset();
        // Advancing the main looper by 30 seconds fires the monitor exactly once. It sends an
        // OPTIONS request carrying the session and the next CSeq, 2.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("OPTIONS rtsp://h/s RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 2\r\nSession: abc\r\n\r\n", out.toString());
    }

    @Test
    public void pauseReplyResumesAtPendingSeek() {
        client.state = 2;
        // A pending seek of 5000000 microseconds is 5 seconds.
        client.pendingSeekPositionUs = 5000000;
        request(5);
        // The pause reply drops the state to 1. Because a seek is pending, the client resumes with
        // a PLAY whose range is npt 5.000, written with three decimals.
        String sent = receive("RTSP/1.0 200 OK", "CSeq: 0", "");
        assertEquals(1, client.state);
        assertTrue(sent, sent.startsWith("PLAY rtsp://h/s RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 1\r\nRange: npt=5.000-"));
        request(5);
        try {
            // A second pause reply, arriving when the state is already 1, throws
            // IllegalStateException out of run().
            receive("RTSP/1.0 200 OK", "CSeq: 2", "");
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void unauthorizedResendsOnceWithChosenScheme() {
        // The user info in the URI supplies the username and password used to answer the
        // challenge.
        player = new RtspPlayback(Uri.parse("rtsp://u:p@h/s"), "ua", out);
        client = player.client;
        request(2, "Accept", "application/sdp");
        // Of the two challenges offered, the client picks Digest, scheme 2. It resends with CSeq 1
        // and an Authorization header built from the Digest realm and nonce, keeping the original
        // Accept header last.
        String sent = receive("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"",
                "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "");
        assertEquals(2, client.authInfo.scheme);
        assertTrue(sent, sent.contains("CSeq: 1\r\nAuthorization: Digest username=\"u\", realm=\"r\", nonce=\"n\""));
        assertTrue(sent, sent.endsWith("\r\nAccept: application/sdp\r\n\r\n"));
        // A second 401, this time for the resent request, does not cause another resend. It
        // becomes the error checked below.
        receive("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "");
        assertEquals("DESCRIBE 401", player.errorMessage);
    }

    @Test
    public void redirectNeedsLocationAndDescribesIt() {
        // Starting in state 1 lets the test see the client fall back to state 0 after a redirect
        // that has no location.
        client.state = 1;
        request(2);
        assertEquals("", receive("RTSP/1.0 301 Moved", "CSeq: 0", ""));
        assertEquals("Redirection without new location.", player.errorMessage);
        assertEquals(0, client.state);
        request(2);
        // With a Location present, its user info replaces the stored credentials. A DESCRIBE is
        // then sent to the new URI, with the user info kept in the request line.
        String sent = receive("RTSP/1.0 302 Moved", "CSeq: 1", "Location: rtsp://v:w@other/x", "");
        assertEquals("v", client.credentials.username);
        assertTrue(sent, sent.startsWith("DESCRIBE rtsp://v:w@other/x RTSP/1.0\r\n"));
    }

    @Test
    public void otherStatusesBecomeErrorsAndUnknownCseqIsDropped() {
        request(10, "Transport", "RTP/AVP;unicast;client_port=50000-50001");
        // A 461 reply to a setup that used a UDP client_port transport produces an
        // RtspTransportException.
        receive("RTSP/1.0 461 Unsupported Transport", "CSeq: 0", "");
        assertTrue(player.error instanceof RtspTransportException);
        request(10, "Transport", "RTP/AVP/TCP;unicast;interleaved=0-1");
        // The same 461 for an interleaved TCP transport produces a plain RtspPlaybackException
        // with the generic status message instead.
        receive("RTSP/1.0 461 Unsupported Transport", "CSeq: 1", "");
        assertEquals("SETUP 461", player.errorMessage);
        assertEquals(RtspPlaybackException.class, player.error.getClass());
        request(2);
        receive("RTSP/1.0 404 Not Found", "CSeq: 2", "");
        assertEquals("DESCRIBE 404", player.errorMessage);
        player.errorMessage = null;
        // CSeq 2 has already been answered, so this reply matches no outstanding request. It is
        // dropped without sending anything or setting an error.
        assertEquals("", receive("RTSP/1.0 200 OK", "CSeq: 2", ""));
        assertNull(player.errorMessage);
    }

    @Test
    public void serverRequestIsRefusedAndMovesCounter() {
        client.sessionId = "abc";
        // The sender's counter starts at 5, while the server's request uses CSeq 7.
        client.messageSender.number = 5;
        // A request coming from the server is refused with 405, which echoes the server's CSeq and
        // the session id. The counter then moves to one past that CSeq, which is 8.
        String sent = receive("GET_PARAMETER rtsp://h/s RTSP/1.0", "CSeq: 7", "");
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nUser-Agent: ua\r\nCSeq: 7\r\nSession: abc\r\n\r\n", sent);
        assertEquals(8, client.messageSender.number);
        client.messageSender.number = 9;
        // When the incoming CSeq 7 is below the counter 9, the counter stays at 9, so it only ever
        // moves forward.
        receive("OPTIONS * RTSP/1.0", "CSeq: 7", "");
        assertEquals(9, client.messageSender.number);
    }
}
