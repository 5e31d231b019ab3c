/*
 * An independent copy of a media item's id and name.
 */
package mediaitems;

public final class CopiedMediaItem {
    public final String id;
    public final String name;

    public CopiedMediaItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
