/*
 * A Runnable that sends a request through the client's RtspExchange and then reposts itself on its
 * own handler.
 */
package rtsp;

import android.os.Handler;
import android.os.Looper;
import collections.FrozenMap;
import support.RtspExchange;

// Sends OPTIONS every interval so the server keeps the session.
public final class KeepAliveMonitor implements Runnable {
    public final RtspClient client;
    public final long intervalMs;
    /**
     * Bound to the Looper of the constructing thread, so each repost runs on that thread.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    public boolean started;

    public KeepAliveMonitor(RtspClient client, long intervalMs) {
        this.client = client;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        RtspExchange sender = client.messageSender;
        sender.send(sender.buildRequest(4, client.sessionId, FrozenMap.fromEntries(0, new Object[0], null), client.uri));
        // Rescheduling after each send keeps the cycle repeating every intervalMs.
        handler.postDelayed(this, intervalMs);
    }
}
