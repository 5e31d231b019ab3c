package unnamed;

import android.app.Activity;

import app.messaging.MessageHandler;
import app.messaging.MessageReply;

import b9.a0_2;

import d7.ye;

import java.util.List;

public final class PigeonHandler implements MessageHandler {
    public final int index;
    public final f_2 target;

    public PigeonHandler(f_2 m, int i) {
        this.index = i;
        this.target = m;
    }

    @Override
    public final void onMessage(Object msg_arg, MessageReply reply) {
        // Index 0 handles toggle; every other index answers isEnabled.
        switch (this.index) {
            case 0:
                f_2 m = this.target;
                List args = (List) msg_arg;
                // Expects a list whose first element is a ToggleMessage; a wrong type throws
                // before the try, so no reply is sent.
                Object key = args.get(0);
                ToggleMessage toggleMessage = (ToggleMessage) key;
                List result;
                try {
                    ((ca.a_2) m).a(toggleMessage);
                    result = ye.b(null);
                } catch (Throwable e) {
                    // Failures become an error reply rather than propagating.
                    result = a.a_2.a(e);
                }
                reply.reply(result);
                return;
            default:
                f_2 api = this.target;
                List ret;
                try {
                    b2.d_2 toggle = ((ca.a_2) api).l;
                    toggle.getClass();
                    Activity flMessage = (Activity) toggle.m;
                    // With no activity, an error reply is sent instead of reporting false.
                    if (flMessage != null) {
                        // Enabled while the window keeps the screen on
                        boolean isEnabled = (flMessage.getWindow().getAttributes().flags & 0x80) != 0;
                        ret = ye.b(new IsEnabledMessage(isEnabled));
                    } else {
                        throw new a0_2();
                    }
                } catch (Throwable e2) {
                    ret = a.a_2.a(e2);
                }
                reply.reply(ret);
        }
    }
}
