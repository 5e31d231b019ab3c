package sinks;

public interface ValueSink {
    void deliver(Object value);
}
