/*
 * Robolectric tests that send messages to webview API handlers over basic message channels on one
 * in-process messenger and check the replies. The messenger, the instance registry and the
 * registrar belong to the test object, so handlers and objects set up in a test stay visible to
 * its later calls. A void call that succeeds replies OK, a call with a value replies with a
 * one-element list, and a failure replies with a list that starts with the exception's class name.
 * After a handler is set up with a null API, or a plugin detaches, the same channel replies null.
 */
package app.util;

import static org.junit.Assert.*;
import android.webkit.*;
import app.bridge.ClientCertRequestApi;
import app.bridge.CookieManagerApi;
import app.bridge.HostObject;
import app.bridge.WebViewPlugin;
import bridge.ApiRegistrar;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import java.security.*;
import java.security.cert.X509Certificate;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import webview.InstanceRegistry;

@RunWith(RobolectricTestRunner.class)
public class WebViewChannelsTest {
    private static final String P = "dev.flutter.pigeon.webview_flutter_android.";
    /**
     * A list holding one null is the reply for a call that finished with no value.
     */
    private static final List<Object> OK = Collections.singletonList(null);
    private final DartMessenger messenger = new DartMessenger();
    private final InstanceRegistry registry = new InstanceRegistry();
    private final ApiRegistrar registrar = new ApiRegistrar(messenger, registry);

    /**
     * The reply has to arrive before send returns; if it doesn't, the "no answer" placeholder is
     * what comes back. A single string argument is sent bare rather than inside a list.
     */
    private Object call(String channel, Object... args) {
        Object[] answer = {"no answer"};
        new BasicMessageChannel(messenger, P + channel, registrar.codec(), 2)
                .send(args.length == 1 && args[0] instanceof String ? args[0] : Arrays.asList(args), r -> answer[0] = r);
        return answer[0];
    }

    @Test
    public void cookieManagerCalls() {
        CookieManagerChannels.setUpCookieManagerApi(messenger, new CookieManagerApi(registrar));
        // The instance call registers the process-wide CookieManager under identifier 4.
        assertEquals(OK, call("CookieManager.instance", 4L));
        CookieManager cookies = (CookieManager) registry.getInstance(4);
        assertSame(CookieManager.getInstance(), cookies);
        assertEquals(OK, call("CookieManager.setCookie", cookies, "http://a", "k=v"));
        assertEquals(Collections.singletonList("k=v"), call("CookieManager.getCookies", cookies, "http://a"));
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        registry.addInstance(5, view);
        assertEquals(OK, call("CookieManager.setAcceptThirdPartyCookies", cookies, view, true));
        // removeAllCookies replies with its boolean result in a list, and afterwards getCookies
        // replies with a null value.
        assertEquals(Collections.singletonList(true), call("CookieManager.removeAllCookies", cookies));
        assertEquals(OK, call("CookieManager.getCookies", cookies, "http://a"));
        // Passing a number where the manager is expected produces an error reply whose first
        // element is "ClassCastException".
        assertEquals("ClassCastException", ((List) call("CookieManager.getCookies", 1L, "u")).get(0));
        // A message that is not a list gets a null reply.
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
            // The request records the key's algorithm followed by the chain length, so an empty
            // chain gives "RSA0".
            public void proceed(PrivateKey k, X509Certificate[] chain) { calls.add(k.getAlgorithm() + chain.length); }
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
        assertEquals(OK, call("ClientCertRequest.cancel", request));
        assertEquals(OK, call("ClientCertRequest.ignore", request));
        assertEquals(OK, call("ClientCertRequest.proceed", request, key, Collections.emptyList()));
        assertEquals(Arrays.asList("cancel", "ignore", "RSA0"), calls);
        ClientCertRequestChannels.setUpClientCertRequestApi(messenger, null);
        assertNull(call("ClientCertRequest.cancel", request));
        // Setting up with a null messenger throws NullPointerException.
        assertThrows(NullPointerException.class, () -> ClientCertRequestChannels.setUpClientCertRequestApi(null, null));
    }

    @Test
    public void webChromeClientCalls() {
        WebChromeClientSetup.setUp(messenger, new CookieManagerApi(registrar));
        assertEquals(OK, call("WebChromeClient.pigeon_defaultConstructor", 6L));
        HostObject client = (HostObject) registry.getInstance(6);
        String[] names = {"OnShowFileChooser", "OnConsoleMessage", "OnJsAlert", "OnJsConfirm", "OnJsPrompt"};
        for (int i = 0; i < names.length; i++) {
            // i % 2 == 0 sets the five flags to true, false, true, false, true in name order.
            assertEquals(OK, call("WebChromeClient.setSynchronousReturnValueFor" + names[i], client, i % 2 == 0));
        }
        // Each callback returns the flag set for it, even with null arguments.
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
        FlutterPluginBinding binding = new FlutterPluginBinding(messenger);
        plugin.onAttachedToEngine(binding);
        assertEquals(OK, call("WebStorage.instance", 3L));
        // Detaching unregisters the WebStorage channel and the CookieManager channel that
        // attaching had registered.
        plugin.onDetachedFromEngine(binding);
        assertNull(call("WebStorage.instance", 3L));
        assertNull(call("CookieManager.instance", 5L));
    }
}
