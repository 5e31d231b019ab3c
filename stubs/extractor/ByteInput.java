// Stands in for the media extractor's input.
package extractor;

import java.io.IOException;

/** Input that can be peeked ahead of its read position. */
public interface ByteInput {
    /** Throws EOFException, peeking nothing, when fewer than length bytes remain. */
    void peekFully(byte[] target, int offset, int length) throws IOException;

    void resetPeekPosition();

    void advancePeekPosition(int length) throws IOException;
}
