/*
 * Parses an upload response with JsonReader and reads the top-level object only until it reaches
 * nextRequestWaitMillis. The value may be a JSON string or a number. Keys before it are skipped,
 * and if the key is missing an IOException is thrown. The reader is closed on every path, which
 * also closes the given Reader.
 */
package app.model;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/** The upload answer: how long to wait before the next request. */
public final class BatchResponse {
    public final long waitMillis;

    public BatchResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    public static BatchResponse parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    return new BatchResponse(json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong());
                }
                json.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis");
        } finally {
            json.close();
        }
    }
}
