package ca;

import android.app.Activity;

import b9.a0_2;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import unnamed.WakelockApi;
import unnamed.f_2;

/** The wakelock plugin: keeps the screen on through its activity's window flag. */
public final class a_2 implements f_2, FlutterPlugin, ActivityAware {
    public final b2.d_2 l = new b2.d_2();

    public void a(unnamed.ToggleMessage message) {
        Activity activity = l.m;
        if (activity == null) {
            throw new a0_2();
        }
        boolean enable = message.enable;
        boolean on = (activity.getWindow().getAttributes().flags & 0x80) != 0;
        if (enable && !on) {
            activity.getWindow().addFlags(0x80);
        } else if (!enable && on) {
            activity.getWindow().clearFlags(0x80);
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
        l.m = binding.getActivity();
    }
}
