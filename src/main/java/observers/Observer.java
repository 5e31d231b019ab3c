package observers;

import state.StateSnapshot;

// Told of each new state snapshot.
public interface Observer {
    void onChanged(StateSnapshot snapshot, boolean initial);
}
