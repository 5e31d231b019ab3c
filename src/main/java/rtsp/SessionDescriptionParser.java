/*
 * Splits SDP text into lines of the form letter=value and sorts them into one Description. Each m=
 * line opens a new Media section. a= lines before any m= go to the session attributes, and later
 * ones go to the latest section. Other line letters are checked for shape but otherwise dropped,
 * and any line that fails the check throws ParsingException.
 */
package rtsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import parsing.ParsingException;

// Reads an SDP description into its session attributes and media sections.
public final class SessionDescriptionParser {
    /**
     * One lowercase type letter, '=', one optional space, then the value.
     */
    private static final Pattern LINE = Pattern.compile("([a-z])=\\s?(.*)");

    private SessionDescriptionParser() {
    }

    public static final class Media {
        /** The m= line's value, e.g. "video 0 RTP/AVP 96". */
        public final String description;
        /** a= attributes: name to value, "" for a flag. */
        public final HashMap<String, String> attributes = new HashMap<>();

        Media(String description) {
            this.description = description;
        }
    }

    public static final class Description {
        public final HashMap<String, String> attributes = new HashMap<>();
        public final ArrayList<Media> media = new ArrayList<>();
    }

    public static Description parse(String sdp) throws ParsingException {
        Description description = new Description();
        Media current = null;
        // Splitting on an optional CR accepts both CRLF and bare LF line ends.
        for (String line : sdp.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            Matcher matcher = LINE.matcher(line);
            if (!matcher.matches()) {
                throw ParsingException.malformed("Malformed SDP line: " + line, null);
            }
            String value = matcher.group(2);
            if (matcher.group(1).equals("m")) {
                current = new Media(value);
                description.media.add(current);
            } else if (matcher.group(1).equals("a")) {
                // Splits at the first colon, e.g. "rtpmap:96 H264/90000" gives "rtpmap" and "96
                // H264/90000"; a flag like "recvonly" maps to "". A repeated name keeps its last
                // value.
                int colon = value.indexOf(':');
                (current == null ? description.attributes : current.attributes).put(
                        colon < 0 ? value : value.substring(0, colon), colon < 0 ? "" : value.substring(colon + 1));
            }
        }
        return description;
    }
}
