/*
 * Wraps the shared ApiRegistrar for the WebStorage instance channel handler.
 */
package app.bridge;

import bridge.ApiRegistrar;

public final class WebStorageApi {
    public final ApiRegistrar registrar;

    public WebStorageApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
