/*
 * Checks small Android and coroutine helpers under Robolectric. These cover channel creation for
 * each capacity and overflow policy, feature flag lookup, clamped rounding, the combined
 * permission and app-op check, and the RTP data spec. ShadowLog reads back the log lines these
 * helpers write, so the expected warnings and errors can be checked.
 */
package app.util;

import static kotlinx.coroutines.channels.BufferOverflow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;
import android.util.Log;
import channel.BufferedChannel;
import datasource.DataSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilAndroidJobsTest {
    // Offers 1..n; gives "accepted/what the channel then holds".
    private static String feed(BufferedChannel c, int n) {
        int accepted = 0;
        for (int i = 1; i <= n; i++) {
            // offer does not wait, and under a drop policy a value can be counted as accepted yet
            // not kept.
            accepted += c.channel.offer(i) ? 1 : 0;
        }
        StringBuilder held = new StringBuilder();
        // Draining by polling until null works because every value offered is a non-null integer.
        for (Object v; (v = c.channel.poll()) != null; ) {
            held.append(v);
        }
        return accepted + "/" + held;
    }

    private static boolean logged(int level, String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.type == level && l.msg.contains(text));
    }

    @Test
    public void createChannelBuffersOrDropsPerCapacityAndPolicy() {
        // With -2, the third argument changes the result: with 2, only 64 of 65 offers are
        // accepted, and with 0, all 3 are accepted but only the first is kept.
        assertTrue(feed(ChannelKt.createChannel(-2, DROP_LATEST, 2), 65).startsWith("64/"));
        assertEquals("3/1", feed(ChannelKt.createChannel(-2, DROP_LATEST, 0), 3));
        // -1 with SUSPEND keeps only the last value, while -1 with DROP_OLDEST is rejected. By
        // this point a log line at INFO level mentioning CONFLATED has been written.
        assertEquals("3/3", feed(ChannelKt.createChannel(-1, SUSPEND, 0), 3));
        assertThrows(IllegalArgumentException.class, () -> ChannelKt.createChannel(-1, DROP_OLDEST, 0));
        assertTrue(logged(Log.INFO, "CONFLATED"));
        // Capacity 0 with SUSPEND refuses an offer when there is no receiver. With DROP_OLDEST,
        // both offers are accepted and only the last one is held.
        assertEquals("0/", feed(ChannelKt.createChannel(0, SUSPEND, 0), 1));
        assertEquals("2/2", feed(ChannelKt.createChannel(0, DROP_OLDEST, 0), 2));
        // Integer.MAX_VALUE accepts all 100 values.
        assertTrue(feed(ChannelKt.createChannel(Integer.MAX_VALUE, DROP_LATEST, 0), 100).startsWith("100/"));
        // With capacity 2, SUSPEND refuses the third value. DROP_OLDEST accepts it and discards 1,
        // leaving 2 and 3.
        assertEquals("2/12", feed(ChannelKt.createChannel(2, SUSPEND, 0), 3));
        assertEquals("3/23", feed(ChannelKt.createChannel(2, DROP_OLDEST, 0), 3));
    }

    @Test
    public void featureFlagsAnswersFromRegisteredFeatures() {
        // Registered features answer from the state stored for them. An unknown name returns false
        // and writes a warning naming it.
        assertTrue(FeatureFlags.isFeatureEnabled("FORCE_DARK"));
        assertFalse(FeatureFlags.isFeatureEnabled("DOCUMENT_START_SCRIPT"));
        assertFalse(FeatureFlags.isFeatureEnabled("NO_SUCH_FEATURE"));
        assertTrue(logged(Log.WARN, "Unknown feature NO_SUCH_FEATURE"));
    }

    @Test
    public void roundToIntClampsAndLogsNaN() {
        // 2.5 rounds up to 3. Values beyond the int range clamp to MAX_VALUE or MIN_VALUE, and NaN
        // returns 0 after an error is logged.
        assertEquals(3, NumberUtil.roundToInt(2.5));
        assertEquals(Integer.MAX_VALUE, NumberUtil.roundToInt(3e9));
        assertEquals(Integer.MIN_VALUE, NumberUtil.roundToInt(-3e9));
        assertEquals(0, NumberUtil.roundToInt(Double.NaN));
        assertTrue(logged(Log.ERROR, "Cannot round NaN value."));
    }

    @Test
    public void checkPermissionOpCombinesPermissionAndAppOp() {
        Application app = RuntimeEnvironment.getApplication();
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // Without the permission the result is -1. Once the permission is granted, the result is 0
        // both for INTERNET and for fine location while its op is allowed.
        assertEquals(-1, PermissionChecker.checkPermissionOp(app, fine));
        shadowOf(app).grantPermissions(fine, Manifest.permission.INTERNET);
        assertEquals(0, PermissionChecker.checkPermissionOp(app, Manifest.permission.INTERNET));
        assertEquals(0, PermissionChecker.checkPermissionOp(app, fine));
        // Setting the location op to MODE_IGNORED for this uid and package turns the granted
        // result into -2.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.permissionToOp(fine),
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, PermissionChecker.checkPermissionOp(app, fine));
    }

    @Test
    public void rtpDataSpecListensOnAllAddresses() {
        DataSpec spec = RtpSourceFactory.createRtpDataSpec(5004);
        assertEquals("rtp://0.0.0.0:5004", spec.uri.toString());
        // The remaining fields are checked as one string: http method 1, no body, empty headers,
        // position 0, length -1, no key and flags 0.
        assertEquals("1 null true 0 -1 null 0", spec.httpMethod + " " + spec.httpBody + " "
                + spec.httpRequestHeaders.isEmpty() + " " + spec.position + " " + spec.length + " " + spec.key + " " + spec.flags);
    }
}
