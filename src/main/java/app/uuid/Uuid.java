/*
 * Immutable 128-bit identifier held as two signed longs. It orders as unsigned values and prints
 * as hyphenated hex through HexBytes.
 */
package app.uuid;

import hex.HexBytes;

import java.io.Serializable;

public final class Uuid implements Comparable, Serializable {
    public static final Uuid NIL = new Uuid(0L, 0L);

    public final long mostSigBits;
    public final long leastSigBits;

    public Uuid(long msb, long lsb) {
        this.mostSigBits = msb;
        this.leastSigBits = lsb;
    }

    // Compares both halves as unsigned values
    @Override
    public final int compareTo(Object other) {
        // Casting throws ClassCastException for a non-Uuid argument.
        Uuid that = (Uuid) other;
        if (this.mostSigBits != that.mostSigBits)
            return Long.compare(this.mostSigBits ^ Long.MIN_VALUE, that.mostSigBits ^ Long.MIN_VALUE);
        return Long.compare(this.leastSigBits ^ Long.MIN_VALUE, that.leastSigBits ^ Long.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Uuid)) return false;
        Uuid that = (Uuid) other;
        return this.mostSigBits == that.mostSigBits
            && this.leastSigBits == that.leastSigBits;
    }

    @Override
    public final int hashCode() {
        // XORs the halves, so two ids whose halves are swapped share a hash.
        return Long.hashCode(this.mostSigBits ^ this.leastSigBits);
    }

    // Formats as the canonical 8-4-4-4-12 hex string
    @Override
    public final String toString() {
        long msb = this.mostSigBits;
        long lsb = this.leastSigBits;
        // 32 hex digits plus four dashes at offsets 8, 13, 18 and 23.
        byte[] buffer = new byte[36];
        // Byte ranges 0–4, 4–6 and 6–8 of the high half and 0–2 and 2–8 of the low half fill the
        // five groups.
        HexBytes.formatBytesInto(msb, buffer, 0, 0, 4);
        buffer[8] = '-';
        HexBytes.formatBytesInto(msb, buffer, 9, 4, 6);
        buffer[13] = '-';
        HexBytes.formatBytesInto(msb, buffer, 14, 6, 8);
        buffer[18] = '-';
        HexBytes.formatBytesInto(lsb, buffer, 19, 0, 2);
        buffer[23] = '-';
        HexBytes.formatBytesInto(lsb, buffer, 24, 2, 8);
        return new String(buffer, kotlin.text.Charsets.UTF_8);
    }
}
