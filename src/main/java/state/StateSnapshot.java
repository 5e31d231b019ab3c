package state;

// A snapshot of observed state.
public class StateSnapshot {
}
