/*
 * Acts as a WebChromeClient whose file chooser, console message, alert, confirm and prompt
 * callbacks ignore their arguments. Each callback only returns the boolean stored for it. The
 * flags start false, so every callback returns false until ChannelHandler sets its value. The
 * WebView gets its answer synchronously from the field, with no round trip to Dart while the
 * callback runs.
 */
package app.bridge;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A host object Dart created. It is the WebChromeClient, whose callbacks return the values Dart
 * set to be returned synchronously.
 */
public class HostObject extends WebChromeClient {
    public final Object api;
    public boolean returnValueForOnShowFileChooser;
    public boolean returnValueForOnConsoleMessage;
    public boolean returnValueForOnJsAlert;
    public boolean returnValueForOnJsConfirm;
    public boolean returnValueForOnJsPrompt;

    public HostObject(Object api) {
        this.api = api;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return returnValueForOnShowFileChooser;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        return returnValueForOnConsoleMessage;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return returnValueForOnJsAlert;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return returnValueForOnJsConfirm;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return returnValueForOnJsPrompt;
    }
}
