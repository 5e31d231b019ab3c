/*
 * Wraps the shared ApiRegistrar for the host-object channel handlers.
 */
package app.bridge;

import bridge.ApiRegistrar;

public final class HostObjectApi {
    public final ApiRegistrar registrar;

    public HostObjectApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
