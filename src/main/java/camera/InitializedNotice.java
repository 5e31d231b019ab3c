/*
 * Sends the camera-initialized event to Dart: run builds the channel name from the event stream's
 * CameraEventApi, packs preview size, modes and point support into one list, and has an
 * ErrorReporter settle a fresh EmptyReply from Dart's answer.
 */
package camera;

import bridge.ErrorReporter;

import java.util.Arrays;

import messages.PigeonChannel;

import webview.EmptyReply;

// Tells Dart that the camera is ready: preview size, modes and which metering points it supports.
public class InitializedNotice implements Runnable {
    public final PigeonChannel events;
    public final Integer previewWidth;
    public final Integer previewHeight;
    public final Boolean exposurePointSupported;
    public final Boolean focusPointSupported;
    public final int exposureMode;
    public final int focusMode;

    public InitializedNotice(PigeonChannel events, Integer previewWidth, Integer previewHeight,
            Boolean exposurePointSupported, Boolean focusPointSupported, int exposureMode, int focusMode) {
        this.events = events;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.exposurePointSupported = exposurePointSupported;
        this.focusPointSupported = focusPointSupported;
        this.exposureMode = exposureMode;
        this.focusMode = focusMode;
    }

    @Override
    public void run() {
        CameraEventApi api = (CameraEventApi) events.api;
        // The suffix already carries its dot when non-empty, so suffix "1" yields
        // "...initialized.1" and an empty suffix gives the bare name.
        String channelName = "dev.flutter.pigeon.camera_android.CameraEventApi.initialized" + api.suffix;
        // The list puts the modes before the point-support flags, unlike the constructor's
        // parameter order.
        new PigeonChannel(api.messenger, channelName, CameraCodecs.CODEC, 2)
                .send(Arrays.asList(previewWidth, previewHeight, exposureMode, focusMode,
                        exposurePointSupported, focusPointSupported), new ErrorReporter(new EmptyReply(), channelName, 2));
    }
}
