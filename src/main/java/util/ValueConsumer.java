package util;

// Takes values.
public interface ValueConsumer {
    void accept(Object value);
}
