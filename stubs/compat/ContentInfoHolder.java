// Stands in for AndroidX's input-content-info holder below API 25.
package compat;

import android.content.ClipDescription;
import android.net.Uri;

public class ContentInfoHolder {
    public final Uri content;
    public final ClipDescription description;
    public final Uri link;

    /**
     * Ignores the int; AndroidX's constructor has none.
     */
    public ContentInfoHolder(Uri content, ClipDescription description, Uri link, int unused) {
        this.content = content;
        this.description = description;
        this.link = link;
    }
}
