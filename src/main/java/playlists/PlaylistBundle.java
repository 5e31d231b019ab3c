package playlists;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import app.threading.TaskDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// One playlist: loads it from its uri, at most once per minimum interval.
public class PlaylistBundle {
    public final Uri uri;
    public final Handler handler;
    public final long minLoadIntervalMs;
    public boolean loadPending;
    public long earliestNextLoadTimeMs;
    public List<String> segments;
    public IOException loadError;

    public PlaylistBundle(Uri uri, Handler handler, long minLoadIntervalMs) {
        this.uri = uri;
        this.handler = handler;
        this.minLoadIntervalMs = minLoadIntervalMs;
    }

    // A load asked for too early is put off until it is allowed, once.
    public void load(boolean allowDeferred) {
        if (loadPending) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (allowDeferred && now < earliestNextLoadTimeMs) {
            loadPending = true;
            handler.postDelayed(new TaskDispatcher(8, this, uri), earliestNextLoadTimeMs - now);
        } else {
            loadPlaylist(uri);
        }
    }

    // Fetches the playlist now and keeps its segment uris (the lines that are not tags).
    public void loadPlaylist(Uri playlistUri) {
        earliestNextLoadTimeMs = SystemClock.elapsedRealtime() + minLoadIntervalMs;
        try (InputStream in = new URL(playlistUri.toString()).openStream()) {
            List<String> found = new ArrayList<>();
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n")) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    found.add(line.trim());
                }
            }
            segments = found;
            loadError = null;
        } catch (IOException e) {
            loadError = e;
        }
    }
}
