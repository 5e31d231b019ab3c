package app.backend;

import app.encoding.RequestEncoder;
import app.json.JsonEncoderConfig;
import app.model.BatchRequest;

import java.util.Collections;

/** The log upload backend's settings: read timeout and the JSON encoder of its requests. */
public final class UploadBackend {
    public final int readTimeout;
    public final RequestEncoder dataEncoder;

    public UploadBackend(int readTimeout) {
        this.readTimeout = readTimeout;
        this.dataEncoder = new RequestEncoder(new JsonEncoderConfig(
                Collections.singletonMap(BatchRequest.class, BatchRequest.ENCODER), Collections.emptyMap(), null, false));
    }
}
