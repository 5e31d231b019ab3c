package hls;

import app.threading.Promise;

// A refresh request; its promise carries the PlaylistTracker.
public class PlaylistRefresh {
    public final Promise promise;

    public PlaylistRefresh(Promise promise) {
        this.promise = promise;
    }
}
