package app.bridge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.TextView;

import app.backend.UploadBackend;
import app.callbacks.OutcomeCallback;
import app.model.BatchRequest;
import app.plugin.ReplyResult;
import app.result.Failure;
import app.result.Outcome;
import app.transport.HttpRequest;

import bridge.ApiRegistrar;

import com.google.crypto.tink.shaded.protobuf.d_2;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webview.InstanceRegistry;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    private final List<Object> replies = new ArrayList<>();

    @Test
    public void matchesViewsOfListedClasses() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        assertTrue(new CallbackDispatcher(new Class[]{ImageView.class, TextView.class}, 0).matches(view));
        assertFalse(new CallbackDispatcher(new Class[]{ImageView.class}, 0).matches(view));
        assertFalse(new CallbackDispatcher(new Class[0], 0).matches(view));
    }

    @Test
    public void registersWebStorageAndHostObjectsUnderDartIds() {
        InstanceRegistry registry = new InstanceRegistry();
        HostObjectApi api = new HostObjectApi(new ApiRegistrar(null, registry));
        new CallbackDispatcher(new WebStorageApi(api.registrar), 0).onMessage(Arrays.asList(5L), replies::add);
        new CallbackDispatcher(api, 3).onMessage(Arrays.asList(9L), replies::add);
        assertTrue(registry.getInstance(5) instanceof WebStorage);
        assertSame(api, ((HostObject) registry.getInstance(9)).api);
        assertEquals(Arrays.asList(Collections.singletonList(null), Collections.singletonList(null)), replies);
    }

    @Test
    public void registrationFailuresAnswerOneErrorList() {
        InstanceRegistry failing = new InstanceRegistry() {
            @Override
            public void addInstance(long id, Object instance) {
                throw new BridgeException("code", "message", "details");
            }
        };
        new CallbackDispatcher(new WebStorageApi(new ApiRegistrar(null, failing)), 0).onMessage(Arrays.asList(1L), replies::add);
        new CallbackDispatcher(new HostObjectApi(new ApiRegistrar(null, null)), 1).onMessage(Arrays.asList(1L), replies::add);
        assertEquals(2, replies.size());
        assertEquals(Arrays.asList("code", "message", "details"), replies.get(0));
        List error = (List) replies.get(1);
        assertEquals("NullPointerException", error.get(0));
        assertTrue(((String) error.get(1)).startsWith("java.lang.NullPointerException"));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: java.lang.NullPointerException"));
    }

    @Test
    public void cameraFailuresAnswerFixedCodes() {
        for (int type = 7; type <= 12; type++) {
            new CallbackDispatcher(new ReplyResult(replies::add), type).onError("ignored");
        }
        String[] codes = {"setFocusPointFailed", "setExposureOffsetFailed", "setExposureModeFailed",
                "setFlashModeFailed", "setExposurePointFailed", "setZoomLevelFailed"};
        for (int i = 0; i < codes.length; i++) assertEquals(codes[i], ((List) replies.get(i)).get(0));
        assertEquals(Arrays.asList("setZoomLevelFailed", "Could not set zoom level.", null), replies.get(5));
        // Other throwables go through ExceptionDetails: toString first, then the simple name.
        new ReplyResult(replies::add).error(new IllegalStateException("x", new Error("why")));
        List details = (List) replies.get(6);
        assertEquals(Arrays.asList("java.lang.IllegalStateException: x", "IllegalStateException"), details.subList(0, 2));
        assertTrue(((String) details.get(2)).startsWith("Cause: java.lang.Error: why, Stacktrace: java.lang.IllegalStateException: x"));
    }

    @Test
    public void dartRepliesBecomeOutcomes() {
        List<Outcome> outcomes = new ArrayList<>();
        int[] types = {1, 2, 4, 5};
        String[] names = {"WebView", "WebViewClient", "WebViewPoint", "X509Certificate"};
        for (int i = 0; i < types.length; i++) {
            CallbackDispatcher dispatcher = new CallbackDispatcher((OutcomeCallback) outcomes::add, types[i]);
            dispatcher.reply(Arrays.asList("code", "message", "details"));
            dispatcher.reply(Collections.singletonList(null));
            dispatcher.reply(null);
            BridgeException error = (BridgeException) ((Failure) outcomes.get(3 * i).value).exception;
            assertEquals("code message details", error.code + " " + error.message + " " + error.details);
            assertSame(Unit.INSTANCE, outcomes.get(3 * i + 1).value);
            BridgeException channelError = (BridgeException) ((Failure) outcomes.get(3 * i + 2).value).exception;
            assertEquals("channel-error", channelError.code);
            assertEquals("Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android."
                    + names[i] + ".pigeon_newInstance'.", channelError.message);
        }
    }

    @Test
    public void uploadPostsGzipJsonAndMapsStatus() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> received = new ArrayList<>();
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestHeaders().getFirst("X-Goog-Api-Key") + " "
                    + new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), UTF_8));
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/moved")) {
                exchange.getResponseHeaders().add("Location", "http://127.0.0.1/next");
                exchange.sendResponseHeaders(307, -1);
            } else if (path.equals("/fail")) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                    out.write("{\"other\":[1],\"nextRequestWaitMillis\":\"1500\"}".getBytes(UTF_8));
                }
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        CallbackDispatcher dispatcher = new CallbackDispatcher(new UploadBackend(5000), 0);
        BatchRequest batch = new BatchRequest(Arrays.asList(Collections.singletonMap("source", 7)));
        try {
            d_2 ok = dispatcher.send(new HttpRequest(new URL(base + "/ok"), batch, "key"));
            assertEquals("200 null 1500", ok.code + " " + ok.redirectUrl + " " + ok.nextRequestMillis);
            assertEquals("key {\"logRequest\":[{\"source\":7}]}", received.get(0));
            d_2 moved = dispatcher.send(new HttpRequest(new URL(base + "/moved"), batch, null));
            assertEquals("307 http://127.0.0.1/next 0", moved.code + " " + moved.redirectUrl + " " + moved.nextRequestMillis);
            assertEquals(500, dispatcher.send(new HttpRequest(new URL(base + "/fail"), batch, null)).code);
            BatchRequest unencodable = new BatchRequest(Arrays.asList(new Object()));
            assertEquals(400, dispatcher.send(new HttpRequest(new URL(base + "/ok"), unencodable, null)).code);
            assertEquals(3, received.size());
        } finally {
            server.stop(0);
        }
        assertEquals(500, dispatcher.send(new HttpRequest(new URL(base + "/ok"), batch, null)).code);
    }
}
