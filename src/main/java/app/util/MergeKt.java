/*
 * Resolves a text style from an optional track style and an array of style ids, looking each id up
 * in allTracks.
 */
package app.util;

import java.util.Map;

import styles.TextStyle;

public abstract class MergeKt {
    public static TextStyle resolveStyle(TextStyle track, String[] ids, Map<String, TextStyle> allTracks) {
        // Without a track: null ids give null, one id returns the stored style itself, several ids
        // are merged in order into a new TextStyle, and an empty array returns null.
        if (track == null) {
            if (ids == null) {
                return null;
            }
            if (ids.length == 1) {
                return allTracks.get(ids[0]);
            }
            if (ids.length > 1) {
                TextStyle merged = new TextStyle();
                int length = ids.length;
                for (int i = 0; i < length; i++) {
                    merged.inherit(allTracks.get(ids[i]));
                }
                return merged;
            }
        } else {
            // With a track, each listed style is inherited into it in array order, and the same,
            // changed track object is returned.
            if (ids != null && ids.length == 1) {
                track.inherit(allTracks.get(ids[0]));
                return track;
            }
            if (ids != null && ids.length > 1) {
                int length = ids.length;
                for (int i = 0; i < length; i++) {
                    track.inherit(allTracks.get(ids[i]));
                }
            }
        }
        return track;
    }
}
