// Stands in for a library helper that writes a long's bytes as hex digits.
package hex;

public final class HexBytes {
    private static final byte[] DIGITS = "0123456789abcdef".getBytes();

    private HexBytes() {
    }

    /** Writes bytes [start, end) of v (byte 0 = most significant) as two lowercase hex digits each, from dst[off]. */
    public static void formatBytesInto(long v, byte[] dst, int off, int start, int end) {
        for (int i = start; i < end; i++) {
            int b = (int) (v >>> (56 - 8 * i)) & 0xFF;
            dst[off++] = DIGITS[b >>> 4];
            dst[off++] = DIGITS[b & 0xF];
        }
    }
}
