// Stand-in for Play services' dynamic module loader: local descriptors only, no remote modules.
package com.google.android.gms.dynamite;

import android.content.Context;

import app.modules.VersionSource;

public final class ModuleVersions implements VersionSource {
    /** MODULE_VERSION of the module's bundled descriptor class, 0 when there is none. */
    @Override
    public int localVersion(Context context, String name) {
        try {
            return Class.forName("com.google.android.gms.dynamite.descriptors." + name + ".ModuleDescriptor", true,
                    context.getClassLoader()).getDeclaredField("MODULE_VERSION").getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** No Play services on this host: no module can be fetched. */
    @Override
    public int remoteVersion(Context context, String name, boolean forceStaging) {
        return 0;
    }
}
