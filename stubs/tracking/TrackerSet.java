// Stands in for WorkManager's set of constraint trackers.
package tracking;

import android.content.Context;

import sources.LevelTracker;
import sources.StateTracker;

/** The system-state trackers that the constraint controllers watch. */
public class TrackerSet {
    public final Context context;
    public final StateTracker chargeTracker;
    public final StateTracker storageTracker;
    public final StateTracker networkTracker;
    public final LevelTracker levelTracker;

    public TrackerSet(Context context) {
        this.context = context.getApplicationContext();
        this.chargeTracker = new StateTracker(this.context, StateTracker.CHARGING);
        this.storageTracker = new StateTracker(this.context, StateTracker.STORAGE_NOT_LOW);
        // Reads connectivity broadcasts; WorkManager uses a network callback from API 24.
        this.networkTracker = new StateTracker(this.context, StateTracker.NETWORK);
        this.levelTracker = new LevelTracker(this.context);
    }
}
