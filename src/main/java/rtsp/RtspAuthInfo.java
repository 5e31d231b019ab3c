/*
 * Holds a parsed authentication challenge and builds the matching Authorization header value from
 * credentials, the request uri and the method.
 */
package rtsp;

import android.net.Uri;
import auth.Credentials;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

// A server's authentication challenge and the Authorization value that answers it.
public final class RtspAuthInfo {
    /** 1 Basic, 2 Digest. */
    public final int scheme;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public RtspAuthInfo(int scheme, String realm, String nonce, String opaque) {
        this.scheme = scheme;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    public String authorization(Credentials credentials, Uri uri, int method) {
        // Scheme 1 sends username:password encoded as UTF-8 Base64; every other scheme value takes
        // the Digest path below.
        if (scheme == 1) {
            String pair = credentials.username + ":" + credentials.password;
            return "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
        }
        String methodName = RtspMessageUtil.methodToString(method);
        // The Digest response is md5(ha1:nonce:ha2), where ha1 hashes username:realm:password and
        // ha2 hashes the method name and uri.
        String ha1 = md5(credentials.username + ":" + realm + ":" + credentials.password);
        String ha2 = md5(methodName + ":" + uri);
        String response = md5(ha1 + ":" + nonce + ":" + ha2);
        // The opaque field is appended only when the challenge carried one.
        return "Digest username=\"" + credentials.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                + "\", uri=\"" + uri + "\", response=\"" + response + "\""
                + (opaque == null ? "" : ", opaque=\"" + opaque + "\"");
    }

    private static String md5(String text) {
        try {
            // Each digest byte is written as two lowercase hex digits, so the result is always 32
            // characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
