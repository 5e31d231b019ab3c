package shared;

import android.app.ActivityThread;
import android.content.Context;

/** The application context, taken from the running process when this class is first used. */
public final class AppContextHolder {
    public static Context context = ActivityThread.currentApplication();

    private AppContextHolder() {}
}
