// Stands in for the host's extractor input, over a byte array.
package extractor;

import java.io.EOFException;

/** A ByteInput over a byte array; reading starts at 0. */
public class ByteArrayInput implements ByteInput {
    private final byte[] bytes;
    public int peekPosition;

    public ByteArrayInput(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws EOFException {
        advancePeekPosition(length);
        System.arraycopy(bytes, peekPosition - length, target, offset, length);
    }

    @Override
    public void resetPeekPosition() {
        peekPosition = 0;
    }

    @Override
    public void advancePeekPosition(int length) throws EOFException {
        if (length > bytes.length - peekPosition) {
            throw new EOFException();
        }
        peekPosition += length;
    }
}
