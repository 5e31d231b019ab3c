/*
 * Carries RTSP messages over a connection in both directions. send joins the given lines with
 * CRLF, encodes them as UTF-8, writes and flushes them, and turns an IOException into an
 * UncheckedIOException. receive reads the server's text line by line, collecting a start line and
 * headers up to the blank line, then reads exactly Content-Length characters of body. It posts
 * each complete message as one immutable line list to a Handler. The line list and length are
 * reset after each post, so one loop handles any number of back-to-back messages.
 */
package rtsp;

import android.os.Handler;
import app.threading.TaskDispatcher;
import collections.FrozenList;
import events.EventHandler;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import text.LineJoiner;

// Writes RTSP messages as CRLF-separated lines and reads the server's messages into line lists.
public final class RtspMessageChannel {
    private final OutputStream out;

    public RtspMessageChannel(OutputStream out) {
        this.out = out;
    }

    public void send(List lines) {
        try {
            // The joiner puts CRLF only between lines, so callers supply the blank line and body
            // as the last list entries.
            out.write(new LineJoiner(RtspMessageUtil.LINE_BREAK).join(lines).getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads messages until the stream ends. Each one (start line, headers, "", then the
     * Content-Length body split into lines) is posted on handler as TaskDispatcher kind 19.
     */
    public static void receive(InputStream in, EventHandler listener, Handler handler) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        ArrayList lines = new ArrayList();
        int contentLength = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            // Blank lines before a start line are skipped, so stray CRLFs between messages never
            // produce an empty message.
            if (line.isEmpty() && lines.isEmpty()) {
                continue;
            }
            lines.add(line);
            // The name is matched ignoring case over its 15 characters and the value is trimmed,
            // e.g. "content-length: 42" gives 42; a non-numeric value throws NumberFormatException
            // out of receive.
            if (line.regionMatches(true, 0, "Content-Length:", 0, 15)) {
                contentLength = Integer.parseInt(line.substring(15).trim());
            } else if (line.isEmpty()) {
                // A blank line ends the headers; the length counts decoded chars, not bytes.
                char[] body = new char[contentLength];
                // read may return fewer chars than asked, so the loop continues until the body is
                // full or the stream ends.
                for (int n = 0; n < contentLength; ) {
                    int read = reader.read(body, n, contentLength - n);
                    if (read < 0) {
                        throw new IOException("Message body ended early");
                    }
                    n += read;
                }
                // With no Content-Length the body adds no lines and the message ends with the ""
                // line.
                if (contentLength > 0) {
                    lines.addAll(Arrays.asList(new String(body).split("\r?\n")));
                }
                handler.post(new TaskDispatcher(19, listener, FrozenList.copyOf(lines)));
                // Start fresh so the next message gets neither these lines nor this length.
                lines = new ArrayList();
                contentLength = 0;
            }
        }
    }
}
