/*
 * Holds one upload request: its target URL, its API key and its BatchRequest body. The constructor
 * takes the body before the key.
 */
package app.transport;

import app.model.BatchRequest;

import java.net.URL;

public final class HttpRequest {
    public final URL url;
    public final String apiKey;
    public final BatchRequest body;

    public HttpRequest(URL url, BatchRequest body, String apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
