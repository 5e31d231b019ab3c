// Stand-in for Tika's external embedder: its helper that copies one stream to another.
package org.apache.tika.embedder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalEmbedder {
    /** I/O errors end the copy silently. */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            in.transferTo(out);
        } catch (IOException ignored) {
        }
    }
}
