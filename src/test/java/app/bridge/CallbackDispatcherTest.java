/*
 * Exercises CallbackDispatcher, whose behaviour depends on the object it wraps and on an integer
 * type. The cases cover view-class matching, registering WebStorage and host objects under ids
 * sent from Dart, camera error replies through ReplyResult, Dart replies turned into logged
 * outcomes through ReplyCallback, and gzip JSON uploads through UploadBackend against a local HTTP
 * server. Replies reach the tests through replies::add, and failures are checked by their exact
 * code, message and details strings.
 */
package app.bridge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.webkit.WebStorage;
import android.widget.*;
import app.backend.UploadBackend;
import app.model.BatchRequest;
import app.plugin.ReplyResult;
import app.transport.HttpRequest;
import bridge.ApiRegistrar;
import callbacks.ReplyCallback;
import app.transport.HttpResponse;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.*;
import java.util.*;
import java.util.zip.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import webview.InstanceRegistry;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    /**
     * JUnit creates a new test instance for each test method, so this list starts empty in every
     * test and its indices match the order of replies within that test.
     */
    private final List<Object> replies = new ArrayList<>();
    /**
     * The one-element list holding null is the shape asserted for a successful registration reply,
     * and it is also fed to ReplyCallback as a success reply.
     */
    private static final List<Object> OK = Collections.singletonList(null);

    /**
     * Packs status code, redirect URL and wait time into one string so a single assertEquals
     * checks all three, e.g. "200 null 15".
     */
    private static String text(HttpResponse r) {
        return r.code + " " + r.redirectUrl + " " + r.nextRequestMillis;
    }

    @Test
    public void matchesViewsOfListedClasses() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The view matches when it is an instance of any listed class; the same TextView fails
        // against a list without TextView and against an empty array.
        assertTrue(new CallbackDispatcher(new Class[]{ImageView.class, TextView.class}, 0).matches(view));
        assertFalse(new CallbackDispatcher(new Class[]{ImageView.class}, 0).matches(view));
        assertFalse(new CallbackDispatcher(new Class[0], 0).matches(view));
    }

    @Test
    public void registersWebStorageAndHostObjectsUnderDartIds() {
        InstanceRegistry registry = new InstanceRegistry();
        HostObjectApi api = new HostObjectApi(new ApiRegistrar(null, registry));
        // Type 0 wrapping a WebStorageApi registers a WebStorage under id 5, and type 3 wrapping
        // the HostObjectApi registers a HostObject under id 9 that holds that same api; each
        // registration answers OK.
        new CallbackDispatcher(new WebStorageApi(api.registrar), 0).onMessage(Arrays.asList(5L), replies::add);
        new CallbackDispatcher(api, 3).onMessage(Arrays.asList(9L), replies::add);
        assertTrue(registry.getInstance(5) instanceof WebStorage);
        assertSame(api, ((HostObject) registry.getInstance(9)).api);
        assertEquals(Arrays.asList(OK, OK), replies);
    }

    @Test
    public void registrationFailuresAnswerOneErrorList() {
        InstanceRegistry failing = new InstanceRegistry() {
            // This registry throws a BridgeException on every add, so the first reply shows how
            // such an exception becomes a three-element list of its code, message and details.
            public void addInstance(long id, Object instance) { throw new BridgeException("code", "message", "details"); }
        };
        new CallbackDispatcher(new WebStorageApi(new ApiRegistrar(null, failing)), 0).onMessage(Arrays.asList(1L), replies::add);
        // With a null registry, registration fails with a NullPointerException, whose reply is the
        // simple class name, then a details string starting with "Cause: null, Stacktrace:"
        // followed by the trace.
        new CallbackDispatcher(new HostObjectApi(new ApiRegistrar(null, null)), 1).onMessage(Arrays.asList(1L), replies::add);
        assertEquals(2, replies.size());
        assertEquals(Arrays.asList("code", "message", "details"), replies.get(0));
        List error = (List) replies.get(1);
        assertEquals("NullPointerException", error.get(0));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: java.lang.NullPointerException"));
    }

    @Test
    public void cameraFailuresAnswerFixedCodes() {
        // Types 7 to 12 map in order to the six names below, each reply code being "set" + name +
        // "Failed"; type 12, for example, answers ["setZoomLevelFailed", "Could not set zoom
        // level.", null].
        for (int type = 7; type <= 12; type++) {
            new CallbackDispatcher(new ReplyResult(replies::add), type).onError("x");
        }
        String[] codes = {"FocusPoint", "ExposureOffset", "ExposureMode", "FlashMode", "ExposurePoint", "ZoomLevel"};
        for (int i = 0; i < 6; i++) {
            assertEquals("set" + codes[i] + "Failed", ((List) replies.get(i)).get(0));
        }
        assertEquals(Arrays.asList("setZoomLevelFailed", "Could not set zoom level.", null), replies.get(5));
        // A general Throwable passed to error gives its toString, its simple class name, and
        // details built from the cause and stack trace.
        new ReplyResult(replies::add).error(new IllegalStateException("x", new Error("why")));
        List details = (List) replies.get(6);
        assertEquals(Arrays.asList("java.lang.IllegalStateException: x", "IllegalStateException"), details.subList(0, 2));
        assertTrue(((String) details.get(2)).startsWith("Cause: java.lang.Error: why, Stacktrace: java.lang"));
    }

    @Test
    public void dartRepliesBecomeOutcomes() {
        String[] names = {"WebView", "WebViewClient", "WebViewPoint", "X509Certificate"};
        int[] types = {1, 2, 4, 5};
        // Types 1, 2, 4 and 5 line up with names by position. Each dispatcher gets three replies:
        // a three-element list fails with those fields, OK succeeds and logs nothing, and null
        // fails with channel-error for that class's pigeon_newInstance channel, so two log entries
        // come per type.
        for (int type : types) {
            CallbackDispatcher dispatcher = new CallbackDispatcher(new ReplyCallback(21), type);
            dispatcher.reply(Arrays.asList("code", "message", "details"));
            dispatcher.reply(OK);
            dispatcher.reply(null);
        }
        // ReplyCallback logs each Failure and nothing on success.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ReplyCallback");
        // Four types with two failures each give eight entries, in pairs, the explicit error
        // before the channel error.
        assertEquals(8, logs.size());
        for (int i = 0; i < 4; i++) {
            BridgeException e = (BridgeException) logs.get(2 * i).throwable;
            assertEquals("code message details", e.code + " " + e.message + " " + e.details);
            e = (BridgeException) logs.get(2 * i + 1).throwable;
            assertEquals("channel-error Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android."
                    + names[i] + ".pigeon_newInstance'. ", e.code + " " + e.message + " " + e.details);
        }
    }

    @Test
    public void uploadPostsGzipJsonAndMapsStatus() throws Exception {
        // Port 0 lets the system pick a free loopback port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> received = Collections.synchronizedList(new ArrayList<>());
        server.createContext("/", exchange -> {
            // Every request records the X-Goog-Api-Key header and its gunzipped body, so the
            // asserts prove the upload is gzip-compressed and carries the key.
            received.add(exchange.getRequestHeaders().getFirst("X-Goog-Api-Key") + " "
                    + new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), UTF_8));
            String path = exchange.getRequestURI().getPath();
            // The root path answers 200 with a gzip-encoded JSON body whose nextRequestWaitMillis
            // is the string "15"; any other path answers with a Location header.
            if (path.equals("/")) {
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                    out.write("{\"a\":[1],\"nextRequestWaitMillis\":\"15\"}".getBytes(UTF_8));
                }
            } else {
                exchange.getResponseHeaders().add("Location", "http://127.0.0.1/next");
                // /moved gives 307 and every other path 500; a length of -1 tells HttpServer there
                // is no response body.
                exchange.sendResponseHeaders(path.equals("/moved") ? 307 : 500, -1);
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        CallbackDispatcher dispatcher = new CallbackDispatcher(new UploadBackend(5000), 0);
        BatchRequest batch = new BatchRequest(Arrays.asList(Collections.singletonMap("source", 7)));
        try {
            // A 200 reply yields no redirect and the wait parsed from the string "15"; the
            // recorded request shows the events wrapped under "logRequest" and the key sent as the
            // header.
            assertEquals("200 null 15", text(dispatcher.send(new HttpRequest(new URL(base), batch, "key"))));
            assertEquals("key {\"logRequest\":[{\"source\":7}]}", received.get(0));
            // The 307 carries the Location header through as the redirect URL, while neither it
            // nor the 500 gives a wait, so both report 0.
            assertEquals("307 http://127.0.0.1/next 0", text(dispatcher.send(new HttpRequest(new URL(base + "moved"), batch, null))));
            assertEquals("500 null 0", text(dispatcher.send(new HttpRequest(new URL(base + "fail"), batch, null))));
            // A plain Object in the batch cannot be encoded, and send answers with code 400 rather
            // than throwing.
            BatchRequest unencodable = new BatchRequest(Arrays.asList(new Object()));
            assertEquals(400, dispatcher.send(new HttpRequest(new URL(base), unencodable, null)).code);
        } finally {
            server.stop(0);
        }
        // With the server stopped, the failed connection is reported as a 500 response, not as an
        // exception.
        assertEquals(500, dispatcher.send(new HttpRequest(new URL(base), batch, null)).code);
    }
}
