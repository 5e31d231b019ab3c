/*
 * Chooses how a named module loads, given its bundled and fetchable versions.
 */
package app.modules;

import android.content.Context;

import app.selection.SelectionResult;

public interface ModuleSelectionPolicy {
    SelectionResult onLoadStart(Context context, String name, VersionSource versions);
}
