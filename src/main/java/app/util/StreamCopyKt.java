/*
 * Copies an input stream to an output stream in 8192-byte chunks until read reports end of stream,
 * and returns the number of bytes copied; neither stream is closed.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamCopyKt {
    public static final long copyStream(
            InputStream input,
            OutputStream output) {
        try {
            byte[] buffer = new byte[8192];
            long total = 0;
            int bytesRead;
            while ((bytesRead = input.read(buffer)) >= 0) {
                output.write(buffer, 0, bytesRead);
                total += bytesRead;
            }
            return total;
        } catch (IOException e) {
            // The IOException is rethrown unchanged but unchecked, so callers need no throws
            // clause.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
