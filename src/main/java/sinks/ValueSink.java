package sinks;

// Receives values as they arrive.
public interface ValueSink {
    void deliver(Object value);
}
