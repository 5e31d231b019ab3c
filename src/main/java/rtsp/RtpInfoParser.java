/*
 * Splits an RTP-Info header into tracks at commas and each track into attributes at semicolons,
 * building one TrackTiming per track in header order; a malformed attribute, an unknown key or a
 * track without a url throws ParsingException.
 */
package rtsp;

import android.net.Uri;
import collections.ArrayFrozenList;
import collections.FrozenListBuilder;
import parsing.ParsingException;
import util.MediaUtil;

// Reads an RTP-Info header: per track its url, first sequence number and RTP time.
public final class RtpInfoParser {
    private RtpInfoParser() {
    }

    public static final class TrackTiming {
        public final Uri uri;
        /** -1 when not given. */
        public final int sequenceNumber;
        /** TIME_UNSET when not given. */
        public final long rtpTimestamp;

        public TrackTiming(Uri uri, int sequenceNumber, long rtpTimestamp) {
            this.uri = uri;
            this.sequenceNumber = sequenceNumber;
            this.rtpTimestamp = rtpTimestamp;
        }
    }

    public static ArrayFrozenList parse(Uri sessionUri, String header) throws ParsingException {
        FrozenListBuilder tracks = new FrozenListBuilder(2);
        for (String track : header.split(",")) {
            Uri uri = null;
            int sequenceNumber = -1;
            long rtpTimestamp = MediaUtil.TIME_UNSET;
            for (String attribute : track.split(";")) {
                // The split limit of two keeps any further '=' inside the value; a missing '=' or
                // an empty value such as "seq=" is rejected, which also makes an empty header
                // fail.
                String[] pair = attribute.trim().split("=", 2);
                if (pair.length != 2 || pair[1].isEmpty()) {
                    throw ParsingException.malformed(attribute, null);
                }
                // A value that is not a number, or is out of int or long range, becomes a
                // ParsingException with the NumberFormatException as its cause.
                try {
                    switch (pair[0]) {
                        case "url":
                            uri = RtspMessageUtil.resolve(sessionUri, pair[1]);
                            break;
                        case "seq":
                            sequenceNumber = Integer.parseInt(pair[1]);
                            break;
                        case "rtptime":
                            rtpTimestamp = Long.parseLong(pair[1]);
                            break;
                        default:
                            throw ParsingException.malformed(attribute, null);
                    }
                } catch (NumberFormatException e) {
                    throw ParsingException.malformed(attribute, e);
                }
            }
            if (uri == null) {
                throw ParsingException.malformed(track, null);
            }
            // For "url=track1;seq=45102;rtptime=12345678" this adds (track1 resolved against
            // sessionUri, 45102, 12345678); a track with only a url keeps -1 and TIME_UNSET.
            tracks.add(new TrackTiming(uri, sequenceNumber, rtpTimestamp));
        }
        return tracks.build();
    }
}
