package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.WebView;

import app.bridge.ClientCertRequestApi;
import app.bridge.CookieManagerApi;
import app.bridge.HostObject;
import app.bridge.WebViewPlugin;

import bridge.ApiRegistrar;

import d7.ye;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;

import java.security.Principal;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webview.InstanceRegistry;

@RunWith(RobolectricTestRunner.class)
public class WebViewChannelsTest {
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";
    private final DartMessenger messenger = new DartMessenger();
    private final InstanceRegistry registry = new InstanceRegistry();
    private final ApiRegistrar registrar = new ApiRegistrar(messenger, registry);

    /** Sends as Dart would (registered objects go as their ids) and returns the decoded answer. */
    private Object call(String channel, Object... args) {
        Object[] answer = {"no answer"};
        new BasicMessageChannel(messenger, PREFIX + channel, registrar.codec(), 2)
                .send(args.length == 1 && args[0] instanceof String ? args[0] : Arrays.asList(args), r -> answer[0] = r);
        return answer[0];
    }

    @Test
    public void cookieManagerCalls() {
        CookieManagerChannels.setUpCookieManagerApi(messenger, new CookieManagerApi(registrar));
        assertEquals(ye.b(null), call("CookieManager.instance", 4L));
        CookieManager cookies = (CookieManager) registry.getInstance(4);
        assertSame(CookieManager.getInstance(), cookies);
        assertEquals(ye.b(null), call("CookieManager.setCookie", cookies, "https://a.test", "k=v"));
        assertEquals(ye.b("k=v"), call("CookieManager.getCookies", cookies, "https://a.test"));
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        registry.addInstance(5, view);
        assertEquals(ye.b(null), call("CookieManager.setAcceptThirdPartyCookies", cookies, view, true));
        assertEquals(ye.b(true), call("CookieManager.removeAllCookies", cookies));
        assertEquals(ye.b(null), call("CookieManager.getCookies", cookies, "https://a.test"));
        // A throw inside the handler answers an error list; one before it (not a list) answers null.
        assertEquals("ClassCastException", ((List) call("CookieManager.getCookies", 1L, "u")).get(0));
        assertNull(call("CookieManager.getCookies", "not a list"));
        CookieManagerChannels.setUpCookieManagerApi(messenger, null);
        assertNull(call("CookieManager.instance", 6L));
    }

    @Test
    public void clientCertRequestCalls() {
        List<String> calls = new ArrayList<>();
        ClientCertRequest request = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return null; }
            public int getPort() { return 0; }
            public void proceed(PrivateKey key, java.security.cert.X509Certificate[] chain) {
                calls.add("proceed " + key.getAlgorithm() + " " + chain.length);
            }
            public void ignore() { calls.add("ignore"); }
            public void cancel() { calls.add("cancel"); }
        };
        PrivateKey key = new PrivateKey() {
            public String getAlgorithm() { return "RSA"; }
            public String getFormat() { return null; }
            public byte[] getEncoded() { return null; }
        };
        registry.addInstance(1, request);
        registry.addInstance(2, key);
        ClientCertRequestChannels.setUpClientCertRequestApi(messenger, new ClientCertRequestApi(registrar));
        assertEquals(ye.b(null), call("ClientCertRequest.cancel", request));
        assertEquals(ye.b(null), call("ClientCertRequest.ignore", request));
        assertEquals(ye.b(null), call("ClientCertRequest.proceed", request, key, Collections.emptyList()));
        assertEquals(Arrays.asList("cancel", "ignore", "proceed RSA 0"), calls);
        ClientCertRequestChannels.setUpClientCertRequestApi(messenger, null);
        assertNull(call("ClientCertRequest.cancel", request));
        assertThrows(NullPointerException.class, () -> ClientCertRequestChannels.setUpClientCertRequestApi(null, null));
    }

    @Test
    public void webChromeClientCalls() {
        WebChromeClientSetup.setUp(messenger, new CookieManagerApi(registrar));
        assertEquals(ye.b(null), call("WebChromeClient.pigeon_defaultConstructor", 6L));
        HostObject client = (HostObject) registry.getInstance(6);
        String[] names = {"OnShowFileChooser", "OnConsoleMessage", "OnJsAlert", "OnJsConfirm", "OnJsPrompt"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(ye.b(null), call("WebChromeClient.setSynchronousReturnValueFor" + names[i], client, i % 2 == 0));
        }
        assertArrayEquals(new boolean[]{true, false, true, false, true}, new boolean[]{
                client.onShowFileChooser(null, null, null), client.onConsoleMessage(null),
                client.onJsAlert(null, null, null, null), client.onJsConfirm(null, null, null, null),
                client.onJsPrompt(null, null, null, null, null)});
        WebChromeClientSetup.setUp(messenger, null);
        assertNull(call("WebChromeClient.pigeon_defaultConstructor", 7L));
    }

    @Test
    public void webViewPluginWiresChannelsUntilDetached() {
        WebViewPlugin plugin = new WebViewPlugin();
        FlutterPluginBinding binding = new FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger);
        plugin.onAttachedToEngine(binding);
        assertEquals(ye.b(null), call("WebStorage.instance", 3L));
        assertEquals(ye.b(null), call("WebChromeClient.pigeon_defaultConstructor", 4L));
        plugin.onDetachedFromEngine(binding);
        assertNull(call("WebStorage.instance", 3L));
        assertNull(call("CookieManager.instance", 5L));
    }
}
