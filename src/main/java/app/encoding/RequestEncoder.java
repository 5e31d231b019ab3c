/*
 * Holds the JsonEncoderConfig that requests are encoded with.
 */
package app.encoding;

import app.json.JsonEncoderConfig;

public final class RequestEncoder {
    public final JsonEncoderConfig config;

    public RequestEncoder(JsonEncoderConfig config) {
        this.config = config;
    }
}
