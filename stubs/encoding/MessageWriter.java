// Stands in for the encoder-library interface of the output an object encoder writes to.
package encoding;

public interface MessageWriter {
}
