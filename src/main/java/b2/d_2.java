package b2;

import android.app.Activity;

/** The wakelock's current activity, null while none is attached. */
public final class d_2 {
    public Activity m;
}
