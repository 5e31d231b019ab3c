/*
 * Wraps the shared ApiRegistrar; channel handlers reach its instance registry through it.
 */
package app.bridge;

import bridge.ApiRegistrar;

public final class CookieManagerApi {
    public final ApiRegistrar apiHolder;

    public CookieManagerApi(ApiRegistrar apiHolder) {
        this.apiHolder = apiHolder;
    }
}
