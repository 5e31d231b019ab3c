package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import app.messaging.MessageHandler;
import app.messaging.MessageReply;

import java.util.Collections;
import java.util.List;

public final class PigeonHandler implements MessageHandler {
    public final int index;
    public final WakelockHostApi target;

    public PigeonHandler(WakelockHostApi m, int i) {
        this.index = i;
        this.target = m;
    }

    @Override
    public final void onMessage(Object msg_arg, MessageReply reply) {
        // Index 0 handles toggle; every other index answers isEnabled.
        switch (this.index) {
            case 0:
                WakelockHostApi m = this.target;
                List args = (List) msg_arg;
                // Expects a list whose first element is a ToggleMessage; a wrong type throws
                // before the try, so no reply is sent.
                Object key = args.get(0);
                ToggleMessage toggleMessage = (ToggleMessage) key;
                List result;
                try {
                    ((WakelockPlugin) m).toggle(toggleMessage);
                    result = Collections.singletonList(null);
                } catch (Throwable e) {
                    // Failures become an error reply rather than propagating.
                    result = PigeonUtils.wrapError(e);
                }
                reply.reply(result);
                return;
            default:
                WakelockHostApi api = this.target;
                List ret;
                try {
                    Wakelock wakelock = ((WakelockPlugin) api).wakelock;
                    wakelock.getClass();
                    Activity activity = wakelock.activity;
                    // With no activity, an error reply is sent instead of reporting false.
                    if (activity != null) {
                        // Enabled while the window keeps the screen on
                        boolean isEnabled = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
                        ret = Collections.singletonList(new IsEnabledMessage(isEnabled));
                    } else {
                        throw new NoActivityException();
                    }
                } catch (Throwable e2) {
                    ret = PigeonUtils.wrapError(e2);
                }
                reply.reply(ret);
        }
    }
}
