package observers;

import java.util.ArrayList;

// Observers of state snapshots, guarded by lock.
public class ObserverHub {
    public final Object lock = new Object();
    public final ArrayList observers = new ArrayList();
}
