/*
 * Serves as one callback object for several roles, and the int type together with the runtime type
 * of target decides which role it plays. onMessage handles incoming bridge calls: it registers an
 * instance under an id and replies with a list. reply turns a list of that shape into an Outcome
 * for an OutcomeCallback. onError reports camera failures, matches tests a view against a set of
 * classes, and send posts a gzip-compressed JSON batch over HTTP. The only shared state is the two
 * final fields, so each caller must pair a type with a target of the right class.
 */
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

public final class CallbackDispatcher implements MessageReply, MessageHandler, ViewPredicate, ErrorCallback {
    /**
     * Fixed at construction; the interface methods that switch on it pick their branch from it and
     * never change it afterwards.
     */
    public final int type;
    /**
     * The method called decides the cast: a Class array for matches, an API owner for onMessage, a
     * MethodResult or CameraTask for onError, an UploadBackend for send and an OutcomeCallback for
     * reply. A target of the wrong class raises ClassCastException.
     */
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
        // An empty array matches no view, so the loop falls through to false.
        Class[] classes = (Class[]) target;
        for (Class cls : classes) {
            if (cls.isInstance(view)) return true;
        }
        return false;
    }

    @Override
    public void onMessage(Object request, MessageReply callback) {
        // Type 0 registers the WebStorage singleton under the incoming id, and every other type
        // registers a new HostObject bound to its owner.
        switch (type) {
            case 0: {
                WebStorageApi owner = (WebStorageApi) target;
                // The id is the first element of the request list. This read happens before the
                // try, so a missing or non-Long element throws and no reply is sent.
                Long id = (Long) ((List) request).get(0);
                List result;
                try {
                    owner.registrar.instanceManager.addInstance(id, WebStorage.getInstance());
                    // A one-element list holding null signals success, which matches reply(): any
                    // list of at most one element counts as success there.
                    result = Collections.singletonList(null);
                } catch (Throwable exception) {
                    // A BridgeException becomes the three-element list of code, message and
                    // details that reply() decodes. Any other throwable uses its simple class
                    // name, its toString, and a string joining the cause and the stack trace.
                    if (exception instanceof BridgeException) {
                        BridgeException error = (BridgeException) exception;
                        result = Arrays.asList(error.code, error.message, error.details);
                    } else {
                        result = Arrays.asList(exception.getClass().getSimpleName(), exception.toString(),
                                TextUtil.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception)));
                    }
                }
                // The reply comes after the try, so it goes out whether registration succeeded or
                // failed.
                callback.reply(result);
                break;
            }
            default: {
                HostObjectApi owner = (HostObjectApi) target;
                Long id = (Long) ((List) request).get(0);
                List result;
                try {
                    // A fresh HostObject is created on each call, so separate requests never share
                    // an instance.
                    owner.registrar.instanceManager.addInstance(id, new HostObject(owner));
                    result = Collections.singletonList(null);
                } catch (Throwable exception) {
                    if (exception instanceof BridgeException) {
                        BridgeException error = (BridgeException) exception;
                        result = Arrays.asList(error.code, error.message, error.details);
                    } else {
                        result = Arrays.asList(exception.getClass().getSimpleName(), exception.toString(),
                                TextUtil.concat("Cause: ", exception.getCause(), ", Stacktrace: ", Log.getStackTraceString(exception)));
                    }
                }
                callback.reply(result);
                break;
            }
        }
    }

    @Override
    public void onError(String message) {
        // Types 7 to 12 ignore the message and fail the pending MethodResult with a fixed code and
        // text. Every other type forwards the message to the camera's event sink.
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
                ((CameraTask) target).camera.events.sendError(message);
                break;
        }
    }

    /**
     * Maps the exchange to an HttpResponse in four ways: connection or encoding failures become
     * 500 or 400, redirects return their Location, other non-200 codes pass through as they are,
     * and 200 carries the wait time parsed from the body. IOExceptions raised while reading the
     * status or the body propagate to the caller.
     */
    public HttpResponse send(HttpRequest request) throws IOException {
        UploadBackend backend = (UploadBackend) target;
        URL endpoint = request.url;
        String tag = TransportLog.tag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", endpoint));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) endpoint.openConnection();
        // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes from the
        // backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here, so 301, 302 and 307 come back with their target and the
        // caller decides whether to resend.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The key header is added only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // gzip-compress and write the JSON-encoded request body
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            RequestEncoder encoder = backend.dataEncoder;
            BatchRequest body = request.body;
            // The BufferedWriter itself is never closed. Flushing it moves its buffered characters
            // into the gzip stream, and then try-with-resources closes gzip first, which writes
            // its trailer, and the connection stream second.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            JsonEncoderConfig config = encoder.config;
            JsonObjectWriter objectWriter = new JsonObjectWriter(writer, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNulls);
            objectWriter.add(body);
            objectWriter.close();
            objectWriter.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
        } catch (EncodingFailure | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
        }
        // The status is read only after the body stream has been closed, so the whole request has
        // been sent by then.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = TransportLog.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // HttpURLConnection has no named constant for 307, hence the literal.
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == 307) {
            String location = httpURLConnection.getHeaderField("Location");
            return new HttpResponse(responseCode, new URL(location), 0L);
        }
        // Any other code, such as 404 or 503, is returned with a null redirect and a wait of 0.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            return new HttpResponse(responseCode, null, 0L);
        }
        // The body is decompressed only when the response declares gzip Content-Encoding;
        // otherwise it is read raw.
        try (InputStream responseStream = httpURLConnection.getInputStream();
             InputStream inputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(responseStream)
                     : responseStream) {
            // Only waitMillis from the parsed batch response is kept, and the code passed on is
            // always 200 at this point.
            long waitMillis = BatchResponse.parse(new BufferedReader(new InputStreamReader(inputStream))).waitMillis;
            return new HttpResponse(responseCode, null, waitMillis);
        }
    }

    @Override
    public void reply(Object response) {
        // Each branch decodes the same reply shape. The branches differ only in the channel name
        // quoted in the connection error.
        switch (type) {
            case 1: {
                OutcomeCallback callback = (OutcomeCallback) target;
                if (response instanceof List) {
                    List list = (List) response;
                    // A list with more than one element is an error, so ["bad-arg", "msg", null]
                    // becomes a Failure. An empty list or [null] is a success carrying Unit.
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        BridgeException error = new BridgeException(code, message, details);
                        callback.onOutcome(new Outcome(new Failure(error)));
                    } else {
                        callback.onOutcome(new Outcome(Unit.INSTANCE));
                    }
                } else {
                    // A non-list response, such as null, means nothing answered on the channel,
                    // and it is reported as channel-error with empty details.
                    BridgeException error = new BridgeException("channel-error", "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance" + "'.", "");
                    callback.onOutcome(new Outcome(new Failure(error)));
                }
                break;
            }
            case 2: {
                OutcomeCallback callback = (OutcomeCallback) target;
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        BridgeException error = new BridgeException(code, message, details);
                        callback.onOutcome(new Outcome(new Failure(error)));
                    } else {
                        callback.onOutcome(new Outcome(Unit.INSTANCE));
                    }
                } else {
                    BridgeException error = new BridgeException("channel-error", "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance" + "'.", "");
                    callback.onOutcome(new Outcome(new Failure(error)));
                }
                break;
            }
            case 4: {
                OutcomeCallback callback = (OutcomeCallback) target;
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        BridgeException error = new BridgeException(code, message, details);
                        callback.onOutcome(new Outcome(new Failure(error)));
                    } else {
                        callback.onOutcome(new Outcome(Unit.INSTANCE));
                    }
                } else {
                    BridgeException error = new BridgeException("channel-error", "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance" + "'.", "");
                    callback.onOutcome(new Outcome(new Failure(error)));
                }
                break;
            }
            // Any type other than 1, 2 and 4 ends up here.
            default: {
                OutcomeCallback callback = (OutcomeCallback) target;
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        BridgeException error = new BridgeException(code, message, details);
                        callback.onOutcome(new Outcome(new Failure(error)));
                    } else {
                        callback.onOutcome(new Outcome(Unit.INSTANCE));
                    }
                } else {
                    BridgeException error = new BridgeException("channel-error", "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance" + "'.", "");
                    callback.onOutcome(new Outcome(new Failure(error)));
                }
                break;
            }
        }
    }
}
