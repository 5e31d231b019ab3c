/*
 * A mutable holder for both module versions and the chosen selection.
 */
package app.selection;

public final class SelectionResult {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}
