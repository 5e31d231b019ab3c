/*
 * Resolves a text style from an optional style and an array of style ids, looking each id up
 * in globalStyles.
 */
package app.util;

import java.util.Map;

import styles.TextStyle;

public abstract class MergeKt {
    public static TextStyle resolveStyle(TextStyle style, String[] ids, Map<String, TextStyle> globalStyles) {
        // Without a style: null ids give null, one id returns the stored style itself, several ids
        // are merged in order into a new TextStyle, and an empty array returns null.
        if (style == null) {
            if (ids == null) {
                return null;
            }
            if (ids.length == 1) {
                return globalStyles.get(ids[0]);
            }
            if (ids.length > 1) {
                TextStyle merged = new TextStyle();
                int length = ids.length;
                for (int i = 0; i < length; i++) {
                    merged.inherit(globalStyles.get(ids[i]));
                }
                return merged;
            }
        } else {
            // With a style, each listed style is inherited into it in array order, and the same,
            // changed style object is returned.
            if (ids != null && ids.length == 1) {
                style.inherit(globalStyles.get(ids[0]));
                return style;
            }
            if (ids != null && ids.length > 1) {
                int length = ids.length;
                for (int i = 0; i < length; i++) {
                    style.inherit(globalStyles.get(ids[i]));
                }
            }
        }
        return style;
    }
}
