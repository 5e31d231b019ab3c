// Stand-in for Tika's external parser: its helper that feeds a stream to a process's input.
package org.apache.tika.parser.external;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalParser {
    /** Copies the stream into the process's stdin, then closes stdin; I/O errors are ignored. */
    public static void sendInput(Process process, InputStream stream) {
        OutputStream stdin = process.getOutputStream();
        try {
            stream.transferTo(stdin);
        } catch (IOException ignored) {
        } finally {
            try {
                stdin.close();
            } catch (IOException ignored) {
            }
        }
    }
}
