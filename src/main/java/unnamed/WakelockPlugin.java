/*
 * Keeps the screen on by setting or clearing FLAG_KEEP_SCREEN_ON on the attached activity's
 * window. Attaching to the engine registers this plugin on WakelockApi through the binary
 * messenger, and detaching registers null in its place. The activity comes from
 * onAttachedToActivity; until then, toggle throws NoActivityException.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/** The wakelock plugin: keeps the screen on through its activity's window flag. */
public final class WakelockPlugin implements WakelockHostApi, FlutterPlugin, ActivityAware {
    public final Wakelock wakelock = new Wakelock();

    public void toggle(ToggleMessage message) {
        Activity activity = wakelock.activity;
        if (activity == null) {
            throw new NoActivityException();
        }
        boolean enable = message.enable;
        // The current flag is read first so the window is changed only when the requested state
        // differs; repeated calls with the same value leave it untouched.
        boolean on = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        if (enable && !on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (!enable && on) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        WakelockApi.setUp(WakelockApi.instance, binding.getBinaryMessenger(), this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        WakelockApi.setUp(WakelockApi.instance, binding.getBinaryMessenger(), null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        wakelock.activity = binding.getActivity();
    }
}
