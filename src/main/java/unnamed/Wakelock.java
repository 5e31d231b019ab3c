package unnamed;

import android.app.Activity;

/** The wakelock's current activity, null while none is attached. */
public final class Wakelock {
    public Activity activity;
}
