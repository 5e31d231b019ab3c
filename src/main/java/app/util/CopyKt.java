/*
 * Copies id and name from a MediaItemSource into a new CopiedMediaItem; a null source throws
 * NullPointerException.
 */
package app.util;

import mediaitems.CopiedMediaItem;
import mediaitems.MediaItemSource;

public abstract class CopyKt
{
    public static final CopiedMediaItem copyOf(MediaItemSource mediaItemSource)
    {
        return new CopiedMediaItem(mediaItemSource.id, mediaItemSource.name);
    }
}
