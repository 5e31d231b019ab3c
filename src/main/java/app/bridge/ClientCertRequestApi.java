/*
 * Wraps the shared ApiRegistrar for the client-certificate request channel handlers.
 */
package app.bridge;

import bridge.ApiRegistrar;

public final class ClientCertRequestApi {
    public final ApiRegistrar apiHolder;

    public ClientCertRequestApi(ApiRegistrar apiHolder) {
        this.apiHolder = apiHolder;
    }
}
