package rtsp;

import media.RtspPlaybackException;

// The server refused the transport offered in a SETUP request.
public final class RtspTransportException extends RtspPlaybackException {
    public RtspTransportException(String message) {
        super(message);
    }
}
