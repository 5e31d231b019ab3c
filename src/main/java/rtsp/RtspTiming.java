/*
 * Parses an npt range into start and stop milliseconds. DEFAULT starts at 0 and has no stop. Stop
 * is TIME_UNSET when the range is open-ended.
 */
package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import parsing.ParsingException;
import util.MediaUtil;

// The playback range of an RTSP Range header or SDP range attribute (npt only).
public final class RtspTiming {
    public static final RtspTiming DEFAULT = new RtspTiming(0, MediaUtil.TIME_UNSET);

    /**
     * Accepts "npt=" or "npt:", a start in seconds or "now", a hyphen with optional spaces, and an
     * optional stop, e.g. "npt=1.5-10".
     */
    private static final Pattern NPT_RANGE = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?");

    public final long startTimeMs;
    /** TIME_UNSET for an open range. */
    public final long stopTimeMs;

    public RtspTiming(long startTimeMs, long stopTimeMs) {
        this.startTimeMs = startTimeMs;
        this.stopTimeMs = stopTimeMs;
    }

    public static RtspTiming parse(String range) throws ParsingException {
        Matcher matcher = NPT_RANGE.matcher(range);
        if (!matcher.matches()) {
            throw ParsingException.malformed(range, null);
        }
        try {
            String start = matcher.group(1);
            // "now" maps to 0; seconds are scaled and truncated, e.g. "1.2345" gives 1234.
            long startMs = start.equals("now") ? 0 : (long) (Double.parseDouble(start) * 1000);
            String stop = matcher.group(2);
            long stopMs = stop == null ? MediaUtil.TIME_UNSET : (long) (Double.parseDouble(stop) * 1000);
            // A stop before the start is rejected; an open range skips this check.
            if (stop != null && stopMs < startMs) {
                throw ParsingException.malformed(range, null);
            }
            return new RtspTiming(startMs, stopMs);
        } catch (NumberFormatException e) {
            throw ParsingException.malformed(range, e);
        }
    }
}
