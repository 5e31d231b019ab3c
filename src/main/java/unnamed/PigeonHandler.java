/*
 * Dispatches the two wakelock channel calls to the plugin. Index 0 toggles from a ToggleMessage,
 * and any other index reports whether the activity window has FLAG_KEEP_SCREEN_ON set. Each reply
 * is a list: the result in a one-element list on success, or PigeonUtils.wrapError output if the
 * call throws.
 */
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

    public PigeonHandler(WakelockHostApi target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onMessage(Object message, MessageReply reply) {
        switch (this.index) {
            case 0:
                // The message is cast outside the try, so a message that is not a list holding a
                // ToggleMessage throws to the caller instead of being wrapped.
                List args = (List) message;
                ToggleMessage toggleMessage = (ToggleMessage) args.get(0);
                List result;
                try {
                    ((WakelockPlugin) this.target).toggle(toggleMessage);
                    // Toggle returns nothing, so success replies with a single null.
                    result = Collections.singletonList(null);
                } catch (Throwable e) {
                    result = PigeonUtils.wrapError(e);
                }
                reply.reply(result);
                return;
            default:
                List ret;
                try {
                    Wakelock wakelock = ((WakelockPlugin) this.target).wakelock;
                    // Throws NullPointerException when no wakelock is set, which the catch turns
                    // into an error reply.
                    wakelock.getClass();
                    Activity activity = wakelock.activity;
                    if (activity != null) {
                        // Enabled while the window keeps the screen on
                        boolean isEnabled = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
                        ret = Collections.singletonList(new IsEnabledMessage(isEnabled));
                    } else {
                        throw new NoActivityException();
                    }
                } catch (Throwable e) {
                    ret = PigeonUtils.wrapError(e);
                }
                reply.reply(ret);
        }
    }
}
