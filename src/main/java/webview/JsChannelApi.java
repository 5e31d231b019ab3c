package webview;

import bridge.ApiRegistrar;

// The JavaScript channel API over the shared registrar.
public class JsChannelApi {
    public final ApiRegistrar registrar;

    public JsChannelApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
