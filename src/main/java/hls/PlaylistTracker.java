package hls;

import java.util.HashMap;
import java.util.Map;

// Tracks the playlists of a stream; its registry holds a bundle per playlist uri.
public class PlaylistTracker {
    public final Registry registry = new Registry();

    public static class Registry {
        public final Map bundles = new HashMap();
    }
}
