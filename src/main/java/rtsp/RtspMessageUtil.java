/*
 * Maps RTSP method numbers to names and back, and parses the header values the client acts on.
 * These are URI user info as credentials, the Public method list, WWW-Authenticate challenges, and
 * Session ids with timeouts; resolve turns relative URIs into absolute ones. Header parsers throw
 * ParsingException on malformed input, while unknown method numbers or names throw
 * IllegalStateException or IllegalArgumentException. The status and request line patterns are
 * public for readers of incoming messages.
 */
package rtsp;

import android.net.Uri;
import auth.Credentials;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.SessionInfo;
import parsing.ParsingException;

// RTSP start lines, method names and the header values the client reads.
public final class RtspMessageUtil {
    /**
     * Group 1 is the code and group 2 the reason, e.g. "RTSP/1.0 200 OK" gives "200" and "OK".
     */
    public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final String LINE_BREAK = "\r\n";

    /**
     * Group 1 is the session id and group 2 the optional timeout in seconds, e.g.
     * "abc123;timeout=30" gives "abc123" and "30".
     */
    private static final Pattern SESSION_HEADER_PATTERN =
            Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    /**
     * Picks out quoted parameters such as realm="x"; unquoted values are not matched.
     */
    private static final Pattern AUTH_PARAM_PATTERN = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final long DEFAULT_SESSION_TIMEOUT_MS = 60000;

    /** Method numbers 1 to 12, in this order. */
    private static final String[] METHODS = {
        "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY",
        "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"
    };

    private RtspMessageUtil() {
    }

    public static String methodToString(int method) {
        // Numbers are 1-based, so 0 or anything above 12 is rejected before indexing.
        if (method < 1 || method > METHODS.length) {
            throw new IllegalStateException("Unknown method " + method);
        }
        return METHODS[method - 1];
    }

    public static int parseMethod(String name) {
        // Matching is exact and case-sensitive, so "describe" throws.
        for (int i = 0; i < METHODS.length; i++) {
            if (METHODS[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("Unknown method " + name);
    }

    /** Credentials from "user:password" user info, else null. */
    public static Credentials parseCredentials(Uri uri) {
        String userInfo = uri.getUserInfo();
        // User info without a colon yields no credentials, even when a user name is present.
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        // Splitting at the first colon lets the password contain colons: "u:p:q" gives user "u"
        // and password "p:q".
        int colon = userInfo.indexOf(':');
        return new Credentials(userInfo.substring(0, colon), userInfo.substring(colon + 1));
    }

    /** The methods a Public header lists; empty for null. */
    public static List<Integer> parsePublicHeader(String header) {
        List<Integer> methods = new ArrayList<>();
        if (header != null) {
            // Names are split on a comma and an optional space, then trimmed. Any unknown name
            // throws and rejects the whole header; an empty header also throws, since it splits
            // into one empty name.
            for (String name : header.split(",\\s?")) {
                methods.add(parseMethod(name.trim()));
            }
        }
        return methods;
    }

    /** A WWW-Authenticate challenge: Digest is scheme 2, Basic scheme 1. */
    public static RtspAuthInfo parseAuthenticationHeader(String header) throws ParsingException {
        int scheme;
        // The scheme prefix is case-sensitive and must be followed by a space.
        if (header.startsWith("Digest ")) {
            scheme = 2;
        } else if (header.startsWith("Basic ")) {
            scheme = 1;
        } else {
            throw ParsingException.malformed("Invalid WWW-Authenticate header " + header, null);
        }
        String realm = null;
        String nonce = null;
        String opaque = null;
        Matcher matcher = AUTH_PARAM_PATTERN.matcher(header);
        // Parameters may come in any order; unknown names are ignored, and a repeated name keeps
        // its last value.
        while (matcher.find()) {
            String name = matcher.group(1);
            if (name.equals("realm")) {
                realm = matcher.group(2);
            } else if (name.equals("nonce")) {
                nonce = matcher.group(2);
            } else if (name.equals("opaque")) {
                opaque = matcher.group(2);
            }
        }
        // Both schemes need a realm, only Digest needs a nonce, and opaque may stay null.
        if (realm == null || (scheme == 2 && nonce == null)) {
            throw ParsingException.malformed("Invalid WWW-Authenticate header " + header, null);
        }
        return new RtspAuthInfo(scheme, realm, nonce, opaque);
    }

    /** "id" or "id;timeout=seconds"; the timeout defaults to 60 s. */
    public static SessionInfo parseSessionHeader(String header) throws ParsingException {
        Matcher matcher = SESSION_HEADER_PATTERN.matcher(header);
        // matches() covers the whole header, so any parameter other than timeout makes the match
        // fail.
        if (!matcher.matches()) {
            throw ParsingException.malformed(header, null);
        }
        long timeoutMs = DEFAULT_SESSION_TIMEOUT_MS;
        if (matcher.group(2) != null) {
            try {
                // Seconds become milliseconds, e.g. "30" gives 30000; a value beyond int range
                // throws NumberFormatException, which is rethrown as ParsingException.
                timeoutMs = Integer.parseInt(matcher.group(2)) * 1000L;
            } catch (NumberFormatException e) {
                throw ParsingException.malformed(header, e);
            }
        }
        return new SessionInfo(matcher.group(1), timeoutMs);
    }

    /** uri itself when absolute, else appended to base. */
    public static Uri resolve(Uri base, String uri) {
        Uri parsed = Uri.parse(uri);
        return parsed.isAbsolute() ? parsed : Uri.withAppendedPath(base, uri);
    }
}
