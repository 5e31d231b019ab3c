/*
 * Performs one short action per kind, casting the two stored objects to whatever types that kind
 * needs, so one Runnable class serves many call sites: thread setup, completing a future from a
 * Callable, forwarding callbacks and events, starting a background Dart callback engine, job and
 * queue bookkeeping, camera and WebView messages, and RTSP traffic. Kind 19 handles a received
 * RTSP message in handleResponse: a response is matched to its pending request by CSeq and
 * advances the client's state, while a request from the server gets a 405 reply. Callers must pair
 * each kind with the object types its branch casts to.
 */
package app.threading;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;

import auth.Credentials;

import batches.BatchDispatcher;

import bridge.ApiRegistrar;
import bridge.ErrorReporter;
import bridge.EventTarget;

import callbacks.ReplyCallback;

import camera.CameraCodecs;
import camera.CameraController;
import camera.CameraEventApi;
import camera.CameraProperties;
import camera.CameraTask;
import camera.InitializedNotice;

import channels.CallbackChannel;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.BinaryMessenger;

import collections.ArrayFrozenList;
import collections.FrozenList;
import collections.FrozenListBuilder;
import collections.FrozenMap;
import collections.FrozenMultimap;

import media.RtspPlaybackException;

import kotlinx.coroutines.CompletableDeferred;

import downloads.CallbackState;

import engine.HeadlessEngine;

import support.Failures;

import events.EventHandler;

import execution.CodeExecutor;

import exposure.ExposureLockFeature;

import features.FeatureValue;

import focus.AutoFocusFeature;

import fonts.FontCallback;

import futures.ResultFuture;

import headers.HeaderBuilder;

import hls.PlaylistRef;
import hls.PlaylistRefresh;
import hls.PlaylistTracker;

import input.InputBatch;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.view.FlutterCallbackInformation;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listeners.SessionListener;

import java.util.Arrays;

import loader.LoaderBridge;

import loading.LoaderState;

import media.Payload;
import media.SessionInfo;

import messages.PigeonChannel;



import notify.Notifier;

import observers.Observer;
import observers.ObserverHub;
import observers.Update;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

import app.plugin.MethodResult;

import parsing.ParsingException;

import pipeline.Stage;

import playlists.PlaylistBundle;

import preview.ResolutionFeature;

import processing.Guard;
import processing.GuardedTask;
import processing.Processor;

import records.ResultRecord;

import rtsp.KeepAliveMonitor;
import rtsp.NodeRef;
import rtsp.RtpInfoParser;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspMessageUtil;
import rtsp.RtspRequest;
import rtsp.RtspTiming;
import rtsp.RtspTransportException;
import rtsp.SessionDescriptionParser;

import scheduling.JobTracker;

import serial.TaskQueue;

import sinks.ValueSink;

import state.StateSnapshot;

import support.Checks;
import android.preference.PreferenceManager;
import support.RtspExchange;

import text.LineJoiner;

import util.MediaUtil;
import util.ValueConsumer;

import app.bridge.BridgeException;
import webview.EmptyReply;
import webview.JsChannel;
import webview.JsChannelApi;
import webview.ReplyAdapter;

import work.Job;
import work.JobRequest;
import work.Resource;

// Runs one of several small tasks, chosen by kind, on the two stored objects.
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch of run; 0 to 27 have their own cases and any other value posts an Update
     * through an EventTarget.
     */
    public final int kind;
    /**
     * Untyped inputs whose real types depend on kind; a mismatch surfaces as a ClassCastException
     * only when run casts them.
     */
    public final Object first;
    public final Object second;

    /**
     * Serial-queue form: always kind 20, and the command goes into second and the queue into
     * first, the reverse of the parameter order.
     */
    public TaskDispatcher(Runnable command, TaskQueue queue) {
        this.kind = 20;
        this.second = command;
        this.first = queue;
    }

    /**
     * Lines must hold a start line, header lines, one empty line and then body lines; a start line
     * matching the status pattern is handled as a response, and anything else must match the
     * request pattern.
     */
    private final void handleResponse() {
        EventHandler owner = (EventHandler) this.first;
        FrozenList lines = (FrozenList) this.second;
        RtspClient session = (RtspClient) owner.delegate;
        // The getClass calls in this method only force a NullPointerException when the value is
        // null.
        session.getClass();
        RtspExchange sender = session.messageSender;
        SparseArray pendingRequests = session.pendingRequests;
        Pattern statusLinePattern = RtspMessageUtil.STATUS_LINE_PATTERN;
        if (statusLinePattern.matcher((CharSequence) lines.get(0)).matches()) {
            // A second matcher is needed because group only works after matches has succeeded on
            // that same matcher.
            Matcher matcher = statusLinePattern.matcher((CharSequence) lines.get(0));
            Checks.checkArgument(matcher.matches());
            String statusText = matcher.group(1);
            statusText.getClass();
            int statusCode = Integer.parseInt(statusText);
            // The first empty line ends the headers and must come after the start line. Example:
            // lines "RTSP/1.0 200 OK", "CSeq: 3", "", "v=0" give separatorIndex 2, headers ["CSeq:
            // 3"] and body "v=0"; several body lines are joined with LINE_BREAK.
            int separatorIndex = lines.indexOf("");
            Checks.checkArgument(separatorIndex > 0);
            List headerLines = lines.subList(1, separatorIndex);
            HeaderBuilder headerBuilder = new HeaderBuilder(7, (byte) 0);
            headerBuilder.addAll(headerLines);
            RtspHeaders sessionHeaders = new RtspHeaders(headerBuilder);
            String lineBreak = RtspMessageUtil.LINE_BREAK;
            String body = new LineJoiner(lineBreak).join(lines.subList(separatorIndex + 1, lines.size()));
            String cseqText = sessionHeaders.value("CSeq");
            cseqText.getClass();
            // CSeq links the response to the request it answers; a missing header fails at the
            // getClass check and a non-numeric one at parseInt, both before the try below.
            int cseq = Integer.parseInt(cseqText);
            SessionListener sessionListener = session.sessionListener;
            RtspRequest requestTransaction = (RtspRequest) pendingRequests.get(cseq);
            // A response with no pending request under that CSeq is ignored; removing the entry
            // means a repeated response is ignored too.
            if (requestTransaction != null) {
                pendingRequests.remove(cseq);
                int method = requestTransaction.method;
                Exception error;
                try {
                    // Non-200 handling: 301 and 302 redirect, 401 may retry once with credentials,
                    // 461 may become a transport error, and every other code becomes a playback
                    // error naming the method and code.
                    if (statusCode != 200) {
                        if (statusCode != 401) {
                            if (statusCode != 461) {
                                if (statusCode != 301 && statusCode != 302) {
                                    RtspClient.dispatchError(session,
                                            new RtspPlaybackException(RtspMessageUtil.methodToString(method) + " " + statusCode));
                                    return;
                                }
                                // On redirect the state returns to 0 unless it is -1, which is
                                // left unchanged.
                                if (session.state != -1) {
                                    session.state = 0;
                                }
                                String location = sessionHeaders.value("Location");
                                if (location == null) {
                                    sessionListener.onError("Redirection without new location.", null);
                                    return;
                                }
                                session.uri = Uri.parse(location);
                                // Credentials found in the new URI replace the stored ones;
                                // otherwise the old credentials stay.
                                Credentials credentials = RtspMessageUtil.parseCredentials(session.uri);
                                if (credentials != null) {
                                    session.credentials = credentials;
                                }
                                Uri redirectUri = session.uri;
                                String sessionId = session.sessionId;
                                sender.getClass();
                                // Method 2 is requested again at the new URI with the current
                                // session id, asking for application/sdp.
                                sender.send(sender.buildRequest(2, sessionId,
                                        FrozenMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null),
                                        redirectUri));
                                return;
                            }
                            String message = RtspMessageUtil.methodToString(method) + " " + statusCode;
                            String transport = requestTransaction.headers.value("Transport");
                            transport.getClass();
                            // Only a method 10 request whose Transport lacks TCP gets
                            // RtspTransportException; e.g. a 461 for "RTP/AVP;unicast" yields
                            // RtspTransportException, while one for "RTP/AVP/TCP;interleaved"
                            // yields RtspPlaybackException.
                            RtspClient.dispatchError(session, method == 10 && !transport.contains("TCP")
                                    ? new RtspTransportException(message)
                                    : new RtspPlaybackException(message));
                            return;
                        }
                        // A 401 is retried only when credentials are stored and no challenge has
                        // been seen yet; a second 401, or one without credentials, is reported as
                        // an error.
                        if (session.credentials != null && !session.receivedAuthChallenge) {
                            FrozenList challenges = sessionHeaders.fields.get(RtspHeaders.canonicalName("WWW-Authenticate"));
                            // An empty challenge list is malformed input; the ParsingException is
                            // caught below and becomes a playback error.
                            if (challenges.isEmpty()) {
                                throw ParsingException.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                            }
                            // Stops at the first challenge of scheme 2; otherwise the last one is kept.
                            for (int i = 0; i < challenges.size()
                                    && (session.authInfo = RtspMessageUtil.parseAuthenticationHeader((String) challenges.get(i))).scheme != 2; i++) {}
                            // The last request is sent again and the flag is set so that the next
                            // 401 falls through to the error below.
                            sender.resendLast();
                            session.receivedAuthChallenge = true;
                            return;
                        }
                        RtspClient.dispatchError(session,
                                new RtspPlaybackException(RtspMessageUtil.methodToString(method) + " " + statusCode));
                        return;
                    }
                    // Successful responses: the listed methods need no further action, others pass
                    // their results on or advance the session, and an unknown method throws
                    // IllegalStateException, which the catches below do not handle.
                    switch (method) {
                        case 1:
                        case 3:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                            return;
                        case 2:
                            owner.onDescribeResponse(new EventHandler(7, sessionHeaders, SessionDescriptionParser.parse(body)));
                            return;
                        case 4:
                            {
                                FrozenList supportedMethods = FrozenList.copyOf(
                                        RtspMessageUtil.parsePublicHeader(sessionHeaders.value("Public")));
                                // Once a keep-alive monitor exists nothing further is sent; before
                                // that, method 2 is requested unless the server listed its methods
                                // and 2 is missing. An empty list counts as no restriction.
                                if (session.keepAliveMonitor != null) {
                                    return;
                                }
                                if (!supportedMethods.isEmpty() && !supportedMethods.contains(2)) {
                                    sessionListener.onError("DESCRIBE not supported.", null);
                                    return;
                                }
                                Uri uri = session.uri;
                                String sessionId = session.sessionId;
                                sender.getClass();
                                sender.send(sender.buildRequest(2, sessionId,
                                        FrozenMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null),
                                        uri));
                                return;
                            }
                        case 5:
                            owner.onPauseResponse();
                            return;
                        case 6:
                            {
                                String rangeText = sessionHeaders.value("Range");
                                // A missing Range header falls back to RtspTiming.DEFAULT.
                                RtspTiming timing = rangeText == null ? RtspTiming.DEFAULT : RtspTiming.parse(rangeText);
                                ArrayFrozenList trackTimings;
                                try {
                                    String rtpInfo = sessionHeaders.value("RTP-Info");
                                    if (rtpInfo == null) {
                                        trackTimings = ArrayFrozenList.EMPTY;
                                    } else {
                                        trackTimings = RtpInfoParser.parse(session.uri, rtpInfo);
                                    }
                                } catch (ParsingException e) {
                                    // A malformed RTP-Info header does not fail the response;
                                    // playback starts with no per-track timings.
                                    trackTimings = ArrayFrozenList.EMPTY;
                                }
                                FrozenList events = FrozenList.copyOf(trackTimings);
                                int state = session.state;
                                // Requires state 1, set by a successful method 10 response, or 2
                                // if playback was already started; the state then becomes 2.
                                Checks.checkState(state == 1 || state == 2);
                                session.state = 2;
                                // The keep-alive monitor is created only once per client and posts
                                // itself after half the session timeout; e.g. a 60000 ms timeout
                                // gives a 30000 ms interval. The started flag keeps it from being
                                // posted twice.
                                if (session.keepAliveMonitor == null) {
                                    long interval = session.sessionTimeoutMs / 2L;
                                    KeepAliveMonitor monitor = new KeepAliveMonitor(session, interval);
                                    session.keepAliveMonitor = monitor;
                                    if (!monitor.started) {
                                        monitor.started = true;
                                        monitor.handler.postDelayed(monitor, interval);
                                    }
                                }
                                // Any pending seek position is cleared before the listener is told
                                // playback started at the Range start time.
                                session.pendingSeekPositionUs = MediaUtil.TIME_UNSET;
                                session.playbackListener.onPlaybackStarted(MediaUtil.msToUs(timing.startTimeMs), events);
                                return;
                            }
                        case 10:
                            {
                                String sessionHeader = sessionHeaders.value("Session");
                                String transportHeader = sessionHeaders.value("Transport");
                                // Both headers are mandatory for a method 10 response; a missing
                                // one raises a ParsingException, reported as a playback error
                                // below.
                                if (sessionHeader == null || transportHeader == null) {
                                    throw ParsingException.malformed("Missing mandatory session or transport header", null);
                                }
                                SessionInfo sessionInfo = RtspMessageUtil.parseSessionHeader(sessionHeader);
                                // The session id and timeout are stored before continueSetup, so
                                // later requests built from session.sessionId carry the id and the
                                // keep-alive interval above can be derived from the timeout.
                                Checks.checkState(session.state != -1);
                                session.state = 1;
                                session.sessionId = (String) sessionInfo.id;
                                session.sessionTimeoutMs = sessionInfo.timeoutMs;
                                session.continueSetup();
                                return;
                            }
                        default:
                            throw new IllegalStateException();
                    }
                } catch (ParsingException e) {
                    error = e;
                } catch (IllegalArgumentException e) {
                    error = e;
                }
                // Reached only after a ParsingException or IllegalArgumentException inside the
                // try, since every other path returns or throws; the cause is wrapped in a
                // playback error.
                RtspClient.dispatchError(session, new RtspPlaybackException(error));
            }
        } else {
            // A request from the server: the start line, headers and CSeq are checked, but the
            // reply never depends on the method, because the response built below always has
            // status 405.
            Matcher matcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher((CharSequence) lines.get(0));
            Checks.checkArgument(matcher.matches());
            String methodText = matcher.group(1);
            methodText.getClass();
            RtspMessageUtil.parseMethod(methodText);
            String uriText = matcher.group(2);
            uriText.getClass();
            Uri.parse(uriText);
            int separatorIndex = lines.indexOf("");
            Checks.checkArgument(separatorIndex > 0);
            List headerLines = lines.subList(1, separatorIndex);
            HeaderBuilder headerBuilder = new HeaderBuilder(7, (byte) 0);
            headerBuilder.addAll(headerLines);
            RtspHeaders requestHeaders = new RtspHeaders(headerBuilder);
            String lineBreak = RtspMessageUtil.LINE_BREAK;
            new LineJoiner(lineBreak).join(lines.subList(separatorIndex + 1, lines.size()));
            String cseqText = requestHeaders.value("CSeq");
            cseqText.getClass();
            int cseq = Integer.parseInt(cseqText);
            RtspClient client = (RtspClient) sender.data;
            // Reply headers carry the client's user agent, the request's CSeq and the current
            // session id.
            HeaderBuilder responseHeaderBuilder = new HeaderBuilder(client.userAgent, cseq, client.sessionId);
            RtspExchange response = new RtspExchange(405, new RtspHeaders(responseHeaderBuilder), "");
            RtspHeaders responseHeaders = (RtspHeaders) response.headers;
            int status = response.number;
            // The CSeq header must be present in the reply before it is serialized.
            Checks.checkArgument(responseHeaders.value("CSeq") != null);
            FrozenListBuilder builder = new FrozenListBuilder(4);
            ArrayFrozenList message;
            serialize: {
                String reason;
                // Maps the status to its reason phrase; here the status is 405, so the first line
                // becomes "RTSP/1.0 405 Method Not Allowed". An unlisted status reports an
                // unexpected case and leaves message null.
                switch (status) {
                    case 200:
                        reason = "OK";
                        break;
                    case 301:
                        reason = "Move Permanently";
                        break;
                    case 302:
                        reason = "Move Temporarily";
                        break;
                    case 400:
                        reason = "Bad Request";
                        break;
                    case 401:
                        reason = "Unauthorized";
                        break;
                    case 404:
                        reason = "Not Found";
                        break;
                    case 405:
                        reason = "Method Not Allowed";
                        break;
                    case 454:
                        reason = "Session Not Found";
                        break;
                    case 455:
                        reason = "Method Not Valid In This State";
                        break;
                    case 456:
                        reason = "Header Field Not Valid";
                        break;
                    case 457:
                        reason = "Invalid Range";
                        break;
                    case 461:
                        reason = "Unsupported Transport";
                        break;
                    case 500:
                        reason = "Internal Server Error";
                        break;
                    case 505:
                        reason = "RTSP Version Not Supported";
                        break;
                    default:
                        Failures.unexpected();
                        message = null;
                        break serialize;
                }
                // Serialized lines: the status line, one "Name: value" line per header value, so a
                // repeated header gives several lines, then an empty line and the body, here the
                // empty string.
                builder.add("RTSP/1.0 " + status + " " + reason);
                FrozenMultimap headerFields = responseHeaders.fields;
                Iterator iterator = headerFields.map.keySet().iterate();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    FrozenList values = headerFields.get(name);
                    for (int i = 0; i < values.size(); i++) {
                        builder.add(String.format(Locale.US, "%s: %s", name, values.get(i)));
                    }
                }
                builder.add("");
                builder.add((String) response.data);
                message = builder.build();
            }
            client.messageChannel.send(message);
            // Advances the sender's number to at least one past the server's CSeq; e.g. number 3
            // with CSeq 7 becomes 8, while number 9 stays 9.
            int lastCseq = sender.number;
            cseq++;
            sender.number = Math.max(lastCseq, cseq);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    NamedThreadFactory factory = (NamedThreadFactory) first;
                    Runnable runnable = (Runnable) second;
                    // Runs on the thread made by NamedThreadFactory, so the priority and the
                    // optional StrictMode policy apply to that thread; a null policy leaves the
                    // thread's current one.
                    android.os.Process.setThreadPriority(factory.priority);
                    StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    runnable.run();
                    return;
                }
            case 1:
                {
                    Callable callable = (Callable) first;
                    ResultFuture future = (Completer) ((Promise) second).payload;
                    try {
                        // The Callable's return value completes the future; any Exception it
                        // throws fails the future instead and does not leave run.
                        future.complete(callable.call());
                    } catch (Exception e) {
                        future.fail(e);
                    }
                    return;
                }
            case 2:
                {
                    Intent intent = (Intent) first;
                    CountDownLatch latch = (CountDownLatch) second;
                    // Hands the Intent and latch to the Firebase messaging background executor,
                    // which runs a Dart callback in a background isolate for that intent.
                    FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.executeDartCallbackInBackgroundIsolate(intent, latch);
                    return;
                }
            case 3:
                {
                    ResultRecord record = (ResultRecord) first;
                    ((ValueSink) second).deliver(record.value);
                    return;
                }
            case 4:
                {
                    Context context = (Context) first;
                    CompletableDeferred completion = (CompletableDeferred) second;
                    try {
                        // -1 is the default for an unset handle, so it means no callback
                        // dispatcher was registered; the deferred is then completed with null.
                        long handle = PreferenceManager.getDefaultSharedPreferences(context)
                                .getLong("com.bbflight.background_downloader.callbackDispatcherRawHandle", -1L);
                        if (handle == -1L) {
                            Log.w("Callbacks", "getMethodChannel without registered callbackDispatcherRawHandle");
                            completion.complete(null);
                        } else {
                            // A headless engine is started, the registered callback is run in it
                            // from the app's assets, and a callback channel on that engine's
                            // messenger is both stored in CallbackState.channel and used to
                            // complete the deferred.
                            CodeExecutor executor = new HeadlessEngine(context, null, false).executor;
                            FlutterCallbackInformation information = FlutterCallbackInformation.lookupCallbackInformation(handle);
                            if (information == null) {
                                Log.w("Callbacks", "invokeOnStartCallback failed to find callbackDispatcher");
                                completion.complete(null);
                            } else {
                                String assetPath = (String) ((LoaderBridge) ((LoaderState) LoaderBridge.get().state).config).assetPath;
                                AssetManager assets = context.getAssets();
                                executor.executeCallback(new LoaderBridge(assets, assetPath, information, 11));
                                completion.complete(CallbackState.channel = new CallbackChannel((BinaryMessenger) executor.messenger,
                                        "com.bbflight.background_downloader.callbacks"));
                            }
                        }
                    } catch (Exception e) {
                        // An Exception while creating the engine or channel also completes the
                        // deferred with null, so the waiting caller is resumed instead of left
                        // waiting.
                        Log.e("Callbacks", "Error creating MethodChannel", e);
                        completion.complete(null);
                    }
                    return;
                }
            case 5:
                ExternalParser.sendInput((Process) first, (InputStream) second);
                return;
            case 6:
                AsyncProcessor.startCounter((AsyncProcessor) first, (TotalCounter) second);
                return;
            case 7:
                {
                    PlaylistRefresh refresh = (PlaylistRefresh) first;
                    PlaylistRef playlist = (PlaylistRef) second;
                    // Reloads the bundle registered under this playlist's URI in the tracker held
                    // by the refresh's promise.
                    Promise promise = refresh.promise;
                    Uri uri = playlist.uri;
                    ((PlaylistBundle) ((PlaylistTracker) promise.payload).registry.bundles.get(uri)).load(true);
                    return;
                }
            case 8:
                {
                    PlaylistBundle bundle = (PlaylistBundle) first;
                    Uri uri = (Uri) second;
                    // The pending flag is cleared before loading starts, so the bundle no longer
                    // reports a deferred load once this task runs.
                    bundle.loadPending = false;
                    bundle.loadPlaylist(uri);
                    return;
                }
            case 9:
                {
                    Notifier notifier = (Notifier) first;
                    Object event = second;
                    notifier.listener.onEvent(event);
                    return;
                }
            case 10:
                {
                    GuardedTask task = (GuardedTask) first;
                    TaskDispatcher next = (TaskDispatcher) second;
                    // The gate is signalled first, then next runs after guard.prepare while
                    // guard.lock is held, so it cannot overlap other code synchronized on that
                    // lock.
                    task.gate.signal();
                    Guard guard = task.guard;
                    synchronized (guard.lock) {
                        guard.prepare();
                        next.run();
                    }
                    return;
                }
            case 11:
                {
                    Processor processor = (Processor) first;
                    InputBatch batch = (InputBatch) second;
                    // Processes the batch with the processor's own config and stores the result in
                    // pendingResult for whoever reads it.
                    processor.pendingResult.set(processor.process(batch, processor.config, 0));
                    return;
                }
            case 12:
                {
                    JsChannel channel = (JsChannel) first;
                    String message = (String) second;
                    JsChannelApi api = channel.api;
                    ReplyCallback callback = new ReplyCallback(21);
                    message.getClass();
                    ApiRegistrar registrar = api.registrar;
                    registrar.getClass();
                    // The message is sent to Dart only if the channel is still known to the
                    // instance manager; otherwise nothing is sent.
                    if (!registrar.instanceManager.contains(channel)) {
                        new BridgeException("missing-instance-error",
                                "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                                "");
                    } else {
                        BinaryMessenger messenger = registrar.messenger;
                        MessageCodec codec = registrar.codec();
                        // Sends the channel and message as a two-element list; the reply goes
                        // through ReplyAdapter to the ReplyCallback created above.
                        new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec,
                                2).send(Arrays.asList(channel, message), new ReplyAdapter(callback, 0));
                    }
                    return;
                }
            case 13:
                {
                    Notifier notifier = (Notifier) first;
                    Object event = second;
                    notifier.listener.onEvent(event);
                    return;
                }
            case 14:
                ExternalEmbedder.copyStream((InputStream) first, (OutputStream) second);
                return;
            case 15:
                ((MethodResult) first).success(((FeatureValue) second).value);
                return;
            case 16:
                {
                    CameraTask task = (CameraTask) first;
                    ResolutionFeature resolution = (ResolutionFeature) second;
                    CameraController camera = task.camera;
                    PigeonChannel events = camera.events;
                    // Collects the preview size, exposure and focus modes and point support, then
                    // posts an InitializedNotice to the events handler so it runs on that
                    // handler's thread.
                    Integer previewWidth = resolution.previewSize.getWidth();
                    Integer previewHeight = resolution.previewSize.getHeight();
                    int exposureMode = ((ExposureLockFeature) camera.features.map.get("EXPOSURE_LOCK")).mode;
                    int focusMode = ((AutoFocusFeature) camera.features.map.get("AUTO_FOCUS")).mode;
                    // A point feature counts as supported when the camera reports at least one
                    // metering region; e.g. CONTROL_MAX_REGIONS_AE of null or 0 gives false and 1
                    // gives true.
                    Integer maxExposureRegions = ((CameraProperties) camera.features.exposurePointFeature().properties)
                            .characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                    Boolean exposurePointSupported = maxExposureRegions != null && maxExposureRegions.intValue() > 0;
                    Integer maxFocusRegions = ((CameraProperties) camera.features.focusPointFeature().properties)
                            .characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                    Boolean focusPointSupported = maxFocusRegions != null && maxFocusRegions.intValue() > 0;
                    ((Handler) events.handler).post(new InitializedNotice(events, previewWidth, previewHeight,
                            exposurePointSupported, focusPointSupported, exposureMode, focusMode));
                    return;
                }
            case 17:
                ((MethodResult) first).success(second);
                return;
            case 18:
                {
                    PigeonChannel channel = (PigeonChannel) first;
                    String description = (String) second;
                    CameraEventApi api = (CameraEventApi) channel.api;
                    EmptyReply reply = new EmptyReply();
                    // The channel name is the error channel plus the API's suffix, and the
                    // description is sent as a one-element list.
                    String channelName = "dev.flutter.pigeon.camera_android.CameraEventApi.error" + api.suffix;
                    new PigeonChannel(api.messenger, channelName, CameraCodecs.CODEC, 2)
                            .send(new ArrayList<>(Collections.singletonList(description)), new ErrorReporter(reply, channelName, 2));
                    return;
                }
            case 19:
                handleResponse();
                return;
            case 20:
                {
                    Runnable command = (Runnable) second;
                    TaskQueue queue = (TaskQueue) first;
                    try {
                        // The finally makes scheduleNext run even when the command throws, so the
                        // queue keeps moving; the exception still leaves run.
                        command.run();
                    } finally {
                        queue.scheduleNext();
                    }
                    return;
                }
            case 21:
                {
                    Job job = (Job) first;
                    JobRequest request = (JobRequest) second;
                    job.getClass();
                    // The action runs before the request is recorded on the job and onStarted is
                    // called; if it throws, neither happens.
                    request.action.run();
                    job.request = request;
                    job.onStarted.run();
                    return;
                }
            case 22:
                {
                    JobTracker tracker = (JobTracker) first;
                    Job job = (Job) second;
                    synchronized (tracker) {
                        // running is copied before job is added, so after job itself is
                        // re-evaluated only the jobs that were already running are re-evaluated,
                        // each once.
                        HashSet runningBefore = new HashSet<>(tracker.running);
                        tracker.pending.remove(job);
                        tracker.running.add(job);
                        JobRequest request = job.request;
                        NodeRef link;
                        // When the job has no request, no link, or an inactive linked resource,
                        // its request key is dropped from byKey; a null request or null key
                        // removes nothing. E.g. a request keyed "a" whose resource is inactive
                        // loses its "a" entry.
                        if (request == null || (link = request.link) == null || !((Resource) link.node).isActive()) {
                            JobRequest current = job.request;
                            if ((current != null ? current.key() : null) != null) {
                                HashMap byKey = tracker.byKey;
                                JobRequest latest = job.request;
                                byKey.remove(latest != null ? latest.key() : null);
                            }
                        }
                        tracker.reevaluate(job);
                        for (Job other : (HashSet<Job>) runningBefore) {
                            tracker.reevaluate(other);
                        }
                    }
                    return;
                }
            case 23:
                ((FontCallback) first).onFontLoaded((Typeface) second);
                return;
            case 24:
                {
                    ObserverHub hub = (ObserverHub) first;
                    StateSnapshot snapshot = (StateSnapshot) second;
                    synchronized (hub.lock) {
                        ArrayList observers = hub.observers;
                        int size = observers.size();
                        int i = 0;
                        // size is read once, so observers appended during the loop are not
                        // notified in this pass; each listed observer gets the snapshot with false
                        // while hub.lock is held.
                        while (i < size) {
                            Object observer = observers.get(i);
                            i++;
                            ((Observer) observer).onChanged(snapshot, false);
                        }
                    }
                    return;
                }
            case 25:
                {
                    BatchDispatcher dispatcher = (BatchDispatcher) first;
                    ArrayList batch = (ArrayList) second;
                    dispatcher.listener.onBatch(batch);
                    return;
                }
            case 26:
                ((ValueConsumer) first).accept(second);
                return;
            case 27:
                ((Stage) first).accept((Payload) second);
                return;
            default:
                {
                    // Kinds not matched above post the Update to the target's handler with 3 as
                    // the second argument.
                    EventTarget target = (EventTarget) first;
                    Update update = (Update) second;
                    ((EventHandler) target.handler).post(update, 3);
                    return;
                }
        }
    }

    /**
     * General form; kind must match the types stored in first and second, as cast by the matching
     * case in run.
     */
    public TaskDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
