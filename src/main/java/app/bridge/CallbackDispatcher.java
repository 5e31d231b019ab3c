package app.bridge;

import android.util.Log;
import android.view.View;
import android.webkit.WebStorage;

import app.backend.UploadBackend;
import app.callbacks.OutcomeCallback;
import java.util.Arrays;
import app.encoders.EncodingFailure;
import app.encoding.RequestEncoder;
import app.json.JsonEncoderConfig;
import app.json.JsonObjectWriter;
import app.messaging.MessageHandler;
import app.messaging.MessageReply;
import app.model.BatchRequest;
import app.model.BatchResponse;
import app.plugin.MethodResult;
import app.result.Failure;
import app.result.Outcome;
import kotlin.Unit;
import app.text.TextUtil;
import app.transport.HttpRequest;
import app.transport.HttpResponse;
import camera.CameraTask;
import webview.InstanceRegistry;
import app.ui.ErrorCallback;
import app.util.TransportLog;
import app.views.ViewPredicate;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One class serves several callback roles. `type` picks the branch that runs and fixes what
 * `target` must be cast to, so a mismatched pair fails with ClassCastException only when the
 * callback fires.
 */
public final class CallbackDispatcher implements MessageReply, MessageHandler, ViewPredicate, ErrorCallback {
    public final int type;
    public final Object target;

    /**
     * @param type selects which behaviour each callback method performs for the wrapped target.
     */
    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean matches(View view) {
        // Here target must be a Class array, and an empty array matches no view.
        Class[] classes = (Class[]) target;
        for (Class cls : classes) {
            if (cls.isInstance(view)) return true;
        }
        return false;
    }

    @Override
    public void onMessage(Object request, MessageReply callback) {
        // Both branches catch every Throwable, so the channel always gets exactly one reply even
        // when registration fails.
        switch (type) {
            case 0: {
                // Type 0 registers the shared WebStorage instance under the caller's id instead of
                // creating a new object.
                WebStorageApi owner = (WebStorageApi) target;
                Long id = (Long) ((List) request).get(0);
                List result;
                try {
                    ((InstanceRegistry) owner.registrar.instanceManager).addInstance(id, WebStorage.getInstance());
                    result = Collections.singletonList(null);
                } catch (Throwable exception) {
                    if (exception instanceof BridgeException) {
                        BridgeException error = (BridgeException) exception;
                        // Error replies are a three-element list of code, message and details.
                        // reply() below treats any list longer than one element as this shape.
                        result = Arrays.asList(new Object[]{error.code, error.message, error.details});
                    } else {
                        // For other exceptions the simple class name becomes the code, and the
                        // cause plus stack trace go into details.
                        result = Arrays.asList(new String[]{exception.getClass().getSimpleName(), exception.toString(),
                                TextUtil.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                }
                callback.reply(result);
                break;
            }
            default: {
                HostObjectApi owner = (HostObjectApi) target;
                Long id = (Long) ((List) request).get(0);
                List result;
                try {
                    ((InstanceRegistry) owner.registrar.instanceManager).addInstance(id, new HostObject(owner));
                    result = Collections.singletonList(null);
                } catch (Throwable exception) {
                    if (exception instanceof BridgeException) {
                        BridgeException error = (BridgeException) exception;
                        result = Arrays.asList(new Object[]{error.code, error.message, error.details});
                    } else {
                        result = Arrays.asList(new String[]{exception.getClass().getSimpleName(), exception.toString(),
                                TextUtil.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception))});
                    }
                }
                callback.reply(result);
                break;
            }
        }
    }

    @Override
    public void onError(String str) {
        // Types 7 to 12 ignore the incoming text and report a fixed error code to the pending
        // result. Every other type forwards the text to the camera event stream.
        switch (type) {
            case 7:
                ((MethodResult) target).error(new BridgeException("setFocusPointFailed", "Could not set focus point.", null));
                break;
            case 8:
                ((MethodResult) target).error(new BridgeException("setExposureOffsetFailed", "Could not set exposure offset.", null));
                break;
            case 9:
                ((MethodResult) target).error(new BridgeException("setExposureModeFailed", "Could not set exposure mode.", null));
                break;
            case 10:
                ((MethodResult) target).error(new BridgeException("setFlashModeFailed", "Could not set flash mode.", null));
                break;
            case 11:
                ((MethodResult) target).error(new BridgeException("setExposurePointFailed", "Could not set exposure point.", null));
                break;
            case 12:
                ((MethodResult) target).error(new BridgeException("setZoomLevelFailed", "Could not set zoom level.", null));
                break;
            default:
                ((CameraTask) target).camera.events.sendError(str);
                break;
        }
    }

    public HttpResponse send(HttpRequest request) throws IOException {
        UploadBackend backend = (UploadBackend) target;
        URL endpoint = (URL) request.url;
        String tag = TransportLog.tag("CctTransportBackend");
        // Level 4 is Log.INFO, so the URL is formatted only when info logging is enabled for this
        // tag.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", endpoint));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) endpoint.openConnection();
        // The connect timeout is 30000 ms, that is 30 s. The read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here. Codes 301, 302 and 307 are returned below with the
        // Location URL, so the caller decides whether to resend.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // This header must stay in step with the GZIPOutputStream that wraps the body.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // gzip-compress and write the JSON-encoded request body
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            RequestEncoder encoder = backend.dataEncoder;
            BatchRequest body = (BatchRequest) request.body;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            JsonEncoderConfig config = (JsonEncoderConfig) encoder.config;
            JsonObjectWriter objectWriter = new JsonObjectWriter(writer, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNulls);
            objectWriter.add(body);
            objectWriter.close();
            objectWriter.writer.flush();
        } catch (ConnectException | UnknownHostException e2) {
            // ConnectException and UnknownHostException are subclasses of IOException, so this
            // catch must come before the next one. Unreachable hosts map to 500, and other write
            // or encoding failures map to 400.
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e2);
            return new HttpResponse(500, null, 0L);
        } catch (EncodingFailure | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
        }
        // Leaving the try block closed the gzip stream and wrote its trailer, so the full
        // compressed body goes out before the status is read.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = TransportLog.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            return new HttpResponse(responseCode, new URL(headerField), 0L);
        }
        if (responseCode != 200) {
            // Any other non-200 code carries no redirect URL and a zero wait.
            return new HttpResponse(responseCode, null, 0L);
        }
        // The body is decompressed only when the server declares exactly "gzip"; otherwise it is
        // read as sent.
        try (InputStream responseStream = httpURLConnection.getInputStream();
             InputStream inputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(responseStream)
                     : responseStream) {
            // The wait time comes from the parsed body, so it can be non-zero only on a 200.
            long waitMillis = BatchResponse.parse(new BufferedReader(new InputStreamReader(inputStream))).waitMillis;
            return new HttpResponse(responseCode, null, waitMillis);
        }
    }

    @Override
    public void reply(Object response) {
        // A List with more than one element is an error triple, and a list of zero or one element
        // means success. Anything else, such as null, means the channel could not be reached.
        switch (type) {
            // Cases 1, 2, 4 and the default differ only in the channel name put into the
            // channel-error message.
            case 1: {
                OutcomeCallback callback = (OutcomeCallback) target;
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        BridgeException flutterError = new BridgeException(code, message, details);
                        callback.onOutcome(new Outcome(new Failure(flutterError)));
                    } else {
                        callback.onOutcome(new Outcome(Unit.INSTANCE));
                    }
                } else {
                    BridgeException flutterError2 = new BridgeException("channel-error", "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance" + "'.", "");
                    callback.onOutcome(new Outcome(new Failure(flutterError2)));
                }
                break;
            }
            case 2: {
                OutcomeCallback callback2 = (OutcomeCallback) target;
                if (response instanceof List) {
                    List list2 = (List) response;
                    if (list2.size() > 1) {
                        String code2 = (String) list2.get(0);
                        String message2 = (String) list2.get(1);
                        String details2 = (String) list2.get(2);
                        BridgeException flutterError3 = new BridgeException(code2, message2, details2);
                        callback2.onOutcome(new Outcome(new Failure(flutterError3)));
                    } else {
                        callback2.onOutcome(new Outcome(Unit.INSTANCE));
                    }
                } else {
                    BridgeException flutterError4 = new BridgeException("channel-error", "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance" + "'.", "");
                    callback2.onOutcome(new Outcome(new Failure(flutterError4)));
                }
                break;
            }
            case 4: {
                OutcomeCallback callback3 = (OutcomeCallback) target;
                if (response instanceof List) {
                    List list3 = (List) response;
                    if (list3.size() > 1) {
                        String code3 = (String) list3.get(0);
                        String message3 = (String) list3.get(1);
                        String details3 = (String) list3.get(2);
                        BridgeException flutterError5 = new BridgeException(code3, message3, details3);
                        callback3.onOutcome(new Outcome(new Failure(flutterError5)));
                    } else {
                        callback3.onOutcome(new Outcome(Unit.INSTANCE));
                    }
                } else {
                    BridgeException flutterError6 = new BridgeException("channel-error", "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance" + "'.", "");
                    callback3.onOutcome(new Outcome(new Failure(flutterError6)));
                }
                break;
            }
            default: {
                OutcomeCallback callback4 = (OutcomeCallback) target;
                if (response instanceof List) {
                    List list4 = (List) response;
                    if (list4.size() > 1) {
                        String code4 = (String) list4.get(0);
                        String message4 = (String) list4.get(1);
                        String details4 = (String) list4.get(2);
                        BridgeException flutterError7 = new BridgeException(code4, message4, details4);
                        callback4.onOutcome(new Outcome(new Failure(flutterError7)));
                    } else {
                        callback4.onOutcome(new Outcome(Unit.INSTANCE));
                    }
                } else {
                    BridgeException flutterError8 = new BridgeException("channel-error", "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance" + "'.", "");
                    callback4.onOutcome(new Outcome(new Failure(flutterError8)));
                }
                break;
            }
        }
    }
}
