/*
 * A LoadTask with no members of its own, left open for subclassing.
 */
package app.media;

import app.loading.LoadTask;

public class MediaLoadTask implements LoadTask {
}
