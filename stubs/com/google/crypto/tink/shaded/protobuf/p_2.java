// Stands in for the media library's RTSP playback exception (obfuscated name).
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class p_2 extends IOException {
    public p_2(String message) {
        super(message);
    }

    public p_2(Throwable cause) {
        super(cause);
    }
}
