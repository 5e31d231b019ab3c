package hls;

import android.net.Uri;

// Names one playlist by its uri.
public class PlaylistRef {
    public final Uri uri;

    public PlaylistRef(Uri uri) {
        this.uri = uri;
    }
}
