package app.modules;

import android.content.Context;

/** Versions of a dynamic module: the one bundled with the app and the one that can be fetched. */
public interface VersionSource {
    int localVersion(Context context, String name);

    int remoteVersion(Context context, String name, boolean forceStaging);
}
