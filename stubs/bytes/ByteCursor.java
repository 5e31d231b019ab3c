// Stands in for the media library's parsable byte array.
package bytes;

import java.util.Arrays;

/** A byte array with a read position and limit; reads are big-endian. */
public class ByteCursor {
    public byte[] data;
    public int position;
    public int limit;

    public ByteCursor(int size) {
        this.data = new byte[size];
        this.limit = size;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        if (limit > data.length) {
            throw new IllegalArgumentException("limit " + limit + " > " + data.length);
        }
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public void reserve(int size) {
        if (size > data.length) {
            data = Arrays.copyOf(data, size);
        }
    }

    public int readUnsignedInt24() {
        return (next() << 16) | (next() << 8) | next();
    }

    public int readInt() {
        return (next() << 24) | (next() << 16) | (next() << 8) | next();
    }

    /** Four bytes of which only the low 7 bits count. */
    public int readSynchsafeInt() {
        return (next() << 21) | (next() << 14) | (next() << 7) | next();
    }

    private int next() {
        return data[position++] & 0xFF;
    }
}
