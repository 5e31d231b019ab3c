// Stand-in for the Firebase messaging plugin's background service: hands messages to the background handler.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

public class FlutterFirebaseMessagingBackgroundService {
    public static final BackgroundExecutor flutterBackgroundExecutor = new BackgroundExecutor();

    public interface BackgroundHandler {
        void onBackgroundMessage(Bundle message);
    }

    public static final class BackgroundExecutor {
        public volatile BackgroundHandler handler;

        /** The latch is counted down whether the message is handled, fails or has no handler. */
        public void executeDartCallbackInBackgroundIsolate(Intent intent, CountDownLatch latch) {
            try {
                BackgroundHandler current = handler;
                if (current == null) {
                    Log.e("FLTFireMsgService", "A background message could not be handled: no handler");
                } else {
                    current.onBackgroundMessage(intent.getExtras());
                }
            } catch (RuntimeException e) {
                Log.e("FLTFireMsgService", "Failed to handle background message", e);
            } finally {
                latch.countDown();
            }
        }
    }
}
