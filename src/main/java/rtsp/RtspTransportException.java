package rtsp;

import com.google.crypto.tink.shaded.protobuf.p_2;

// The server refused the transport offered in a SETUP request.
public final class RtspTransportException extends p_2 {
    public RtspTransportException(String message) {
        super(message);
    }
}
