/*
 * A media item's identity as read from its source.
 */
package mediaitems;

public class MediaItemSource {
    public String id;
    public String name;
}
