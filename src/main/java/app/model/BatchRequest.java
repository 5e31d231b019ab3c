/*
 * Encodes a list of log requests as a JSON object with the single key logRequest, whose array
 * value add writes element by element. ENCODER expects a JsonObjectWriter as its output. It
 * rethrows any IOException as an EncodingFailure.
 */
package app.model;

import app.encoders.EncodingFailure;
import app.json.JsonObjectWriter;

import encoding.MessageEncoder;

import java.io.IOException;
import java.util.List;

/** A batch of log requests, sent as {"logRequest": [...]}. */
public final class BatchRequest {
    public static final MessageEncoder ENCODER = (value, output) -> {
        JsonObjectWriter out = (JsonObjectWriter) output;
        try {
            out.writer.beginObject().name("logRequest");
            out.add(((BatchRequest) value).logRequests);
            out.writer.endObject();
        } catch (IOException e) {
            throw new EncodingFailure("Couldn't write batch request", e);
        }
    };

    public final List logRequests;

    public BatchRequest(List logRequests) {
        this.logRequests = logRequests;
    }
}
