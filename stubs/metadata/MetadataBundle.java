// Stands in for the media library's metadata.
package metadata;

import java.util.Map;

/** Decoded ID3 frames by id: text frames as strings, others as bytes. */
public class MetadataBundle {
    public final Map<String, Object> frames;

    public MetadataBundle(Map<String, Object> frames) {
        this.frames = frames;
    }
}
