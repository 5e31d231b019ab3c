/*
 * An output stream that discards data and only adds up, in count, how many bytes were written.
 * Both kind values count in the same way.
 */
package app.util;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public final int kind;
    public long count;

    public CountingOutputStream(int kind) {
        this.kind = kind;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        switch (kind) {
            case 0:
                // The off + len >= 0 test catches int overflow. For example, off 10 and len
                // Integer.MAX_VALUE wrap to a negative end and are rejected rather than counted.
                if (off >= 0 && off <= b.length && len >= 0 && off + len <= b.length && off + len >= 0) {
                    count += len;
                    return;
                } else {
                    throw new IndexOutOfBoundsException();
                }
            default:
                if (off >= 0 && off <= b.length && len >= 0) {
                    int end = off + len;
                    if (end <= b.length && end >= 0) {
                        count += len;
                        return;
                    }
                }
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public void write(int b) {
        switch (kind) {
            case 0:
                count += 1;
                return;
            default:
                count += 1;
        }
    }

    @Override
    public void write(byte[] b) {
        switch (kind) {
            case 0:
                // Counts the full array length, and a null array throws NullPointerException here.
                count += b.length;
                return;
            default:
                count += b.length;
        }
    }
}
