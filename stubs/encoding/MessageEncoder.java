// Stands in for the encoder-library interface that turns one value into output.
package encoding;

public interface MessageEncoder {
    void encode(Object value, Object output);
}
