/*
 * Unit tests that call the program's small utilities directly and check what they return or throw.
 * The areas covered are serializer wrapping, media item copies, a byte-counting stream, views over
 * a frozen map, checked and saturated long arithmetic, style merging, the next run time of retried
 * and periodic work, stream copying, lenient string formatting, coroutine completion, enum codes
 * and value equality. Each test builds its own inputs, so no state passes between tests. The
 * helpers next, key and config fix the arguments that the cases don't vary.
 */
package app.util;

import static org.junit.Assert.*;

import androidx.work.BackoffPolicy;
import app.ui.CameraLens;
import app.ui.DeviceOrientation;
import app.ui.OrientationLock;
import app.ui.ScreenConfig;
import app.ui.WindowKey;
import collections.FrozenList;
import collections.FrozenMap;
import coroutines.ScopedCoroutine;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import jobs.FailedResult;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import mediaitems.CopiedMediaItem;
import mediaitems.MediaItemSource;
import org.junit.Test;
import styles.TextStyle;
import suspension.SuspendState;

public class UtilJobsTest {
    /**
     * A concrete subclass lets the test check TaggedObject's toString and hashCode against the
     * simple name "Foo".
     */
    static final class Foo extends TaggedObject { }

    @Test
    public void wrapIfNeededMakesSerializerNullableOnce() {
        KSerializer plain = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        KSerializer wrapped = ConnectionKt.wrapIfNeeded(plain);
        assertTrue(wrapped.getDescriptor().isNullable());
        // Wrapping a serializer that is already nullable hands back the same instance, so a second
        // call adds no second wrapper.
        assertSame(wrapped, ConnectionKt.wrapIfNeeded(wrapped));
    }

    @Test
    public void copyOfCopiesIdAndName() {
        MediaItemSource src = new MediaItemSource();
        src.id = "7";
        src.name = "clip";
        CopiedMediaItem copy = CopyKt.copyOf(src);
        assertEquals("7 clip", copy.id + " " + copy.name);
        // copyOf takes no null source: the call throws NullPointerException rather than returning
        // null.
        assertThrows(NullPointerException.class, () -> CopyKt.copyOf(null));
    }

    @Test
    public void countingStreamCountsAndRejectsBadRanges() {
        // The same checks run for both constructor arguments, 0 and 1.
        for (int kind = 0; kind < 2; kind++) {
            CountingOutputStream out = new CountingOutputStream(kind);
            byte[] b = new byte[5];
            out.write(b);
            out.write(1);
            out.write(b, 1, 3);
            // The whole array counts its length, the single byte counts one and the ranged write
            // counts only its length: 5 + 1 + 3 = 9.
            assertEquals(9, out.count);
            // Offset 10 is past the 5-byte array, and 10 + Integer.MAX_VALUE wraps to a negative
            // int, so a plain sum check would let it through; the stream must still reject it.
            assertThrows(IndexOutOfBoundsException.class, () -> out.write(b, 10, Integer.MAX_VALUE));
            // Offset 3 plus length 3 ends at 6, one past the array's length of 5.
            assertThrows(IndexOutOfBoundsException.class, () -> out.write(b, 3, 3));
        }
    }

    @Test
    public void frozenMapViewsIterateAndAnswerThroughTheMap() {
        // The entries are given as alternating keys and values, so two entries become a=1 and b=2.
        FrozenMap map = FrozenMap.fromEntries(2, new Object[] {"a", 1, "b", 2}, null);
        ImmutableMapEntrySet entries = (ImmutableMapEntrySet) map.entrySet();
        assertEquals("[a=1, b=2]", new ArrayList<>(entries).toString());
        // Copying the set into a list has already iterated it, and that builds the cached list the
        // later assertion compares against.
        Object cached = entries.cachedList;
        assertTrue(cached instanceof EntryListView);
        assertEquals(2, entries.size());
        assertTrue(entries.contains(new SimpleEntry<>("b", 2)));
        assertFalse(entries.contains(new SimpleEntry<>("b", 1)));
        // A missing key fails the check even though its value is null.
        assertFalse(entries.contains(new SimpleEntry<>("c", null)));
        Object[] dst = new Object[3];
        // copyIntoArray returns 2 for two entries written from the start of the array; the third
        // slot is left as it was.
        assertEquals(2, entries.copyIntoArray(dst));
        assertEquals("a=1", dst[0].toString());
        // The contains and copy calls reuse the cached list rather than building a new one.
        assertSame(cached, entries.cachedList);
        ImmutableCollection keys = map.keySet();
        assertEquals("[a, b]", new ArrayList<>(keys).toString());
        assertTrue(keys.contains("a"));
        assertFalse(keys.contains("z"));
        assertEquals(2, keys.size());
        assertEquals(2, keys.copyIntoArray(dst));
        assertEquals("b", dst[1]);
        // The values view is built over the map and a list of its values, so contains looks among
        // values and not keys.
        ImmutableMapValues values = new ImmutableMapValues(map, FrozenList.copyOf(Arrays.asList(1, 2)));
        assertTrue(values.contains(2));
        assertFalse(values.contains("a"));
    }

    @Test
    public void mathUtilAddDivideGcdMultiply() {
        assertEquals(3, MathUtil.checkedAdd(1, 2));
        // On overflow the message names the operation and both operands.
        assertEquals("overflow: checkedAdd(9223372036854775807, 1)",
                assertThrows(ArithmeticException.class, () -> MathUtil.checkedAdd(Long.MAX_VALUE, 1)).getMessage());
        // -7 / 2 is -3.5: FLOOR gives -4 and CEILING gives -3. For HALF_EVEN, 2.5 rounds to the
        // even 2 and 3.5 rounds to the even 4.
        assertEquals(-4, MathUtil.divide(-7, 2, RoundingMode.FLOOR));
        assertEquals(2, MathUtil.divide(5, 2, RoundingMode.HALF_EVEN));
        assertEquals(4, MathUtil.divide(7, 2, RoundingMode.HALF_EVEN));
        assertEquals(-3, MathUtil.divide(-7, 2, RoundingMode.CEILING));
        assertEquals(4, MathUtil.divide(8, 2, RoundingMode.UNNECESSARY));
        // UNNECESSARY throws when there is a remainder, and a zero divisor throws whatever the
        // mode.
        assertThrows(ArithmeticException.class, () -> MathUtil.divide(7, 2, RoundingMode.UNNECESSARY));
        assertThrows(ArithmeticException.class, () -> MathUtil.divide(7, 0, RoundingMode.DOWN));
        assertEquals(6, MathUtil.gcd(12, 18));
        // gcd rejects a negative operand.
        assertThrows(IllegalArgumentException.class, () -> MathUtil.gcd(-1, 2));
        assertEquals(12, MathUtil.saturatedMultiply(3, 4));
        // A product too large for a long is clamped to Long.MAX_VALUE, and one too far below zero
        // to Long.MIN_VALUE.
        assertEquals(Long.MAX_VALUE, MathUtil.saturatedMultiply(Long.MAX_VALUE, 2));
        assertEquals(Long.MIN_VALUE, MathUtil.saturatedMultiply(-2, Long.MAX_VALUE));
        // -1 * Long.MIN_VALUE is 2^63, one more than Long.MAX_VALUE, so it clamps to
        // Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, MathUtil.saturatedMultiply(-1, Long.MIN_VALUE));
        // -6000000000 doesn't fit an int but fits a long, so no clamping happens.
        assertEquals(-6000000000L, MathUtil.saturatedMultiply(-3000000000L, 2));
    }

    @Test
    public void resolveStyleMergesInOrderAndSkipsUnknownIds() {
        TextStyle a = new TextStyle();
        a.fontFamily = "serif";
        a.bold = 1;
        TextStyle b = new TextStyle();
        b.fontFamily = "mono";
        b.italic = 1;
        Map<String, TextStyle> all = new HashMap<>(Map.of("a", a, "b", b));
        // A null or empty id array gives null, and a single id gives the stored style itself, not
        // a copy.
        assertNull(MergeKt.resolveStyle(null, null, all));
        assertNull(MergeKt.resolveStyle(null, new String[0], all));
        assertSame(a, MergeKt.resolveStyle(null, new String[] {"a"}, all));
        // The null id is skipped. A field set by an earlier style is kept, so fontFamily stays
        // "serif"; later styles only fill fields still unset, here italic from b.
        TextStyle merged = MergeKt.resolveStyle(null, new String[] {"a", null, "b"}, all);
        assertEquals("serif 1 1", merged.fontFamily + " " + merged.bold + " " + merged.italic);
        TextStyle track = new TextStyle();
        track.fontFamily = "sans";
        // When a style is passed in, resolveStyle returns that same object and fills it in place.
        // Its own "sans" is kept, and bold and italic come from the listed styles.
        assertSame(track, MergeKt.resolveStyle(track, new String[] {"b", "a"}, all));
        assertEquals("sans 1 1", track.fontFamily + " " + track.bold + " " + track.italic);
    }

    /**
     * The fixed arguments are a backoff delay of 30000, a last enqueue time of 1000, an initial
     * delay of 0 and an interval of 3600000.
     */
    private static long next(boolean backedOff, int attempts, BackoffPolicy policy, int periodCount, boolean periodic,
            long flex, long override) {
        return RetryDelayKt.calculateNextRunTime(backedOff, attempts, policy, 30000, 1000, periodCount, periodic, 0,
                flex, 3600000, override);
    }

    @Test
    public void nextRunTimeFollowsOverrideBackoffPeriodAndDelay() {
        BackoffPolicy exp = BackoffPolicy.EXPONENTIAL;
        long none = Long.MAX_VALUE;
        // Exponential backoff after 3 attempts is 1000 + 30000 * 2^2 = 121000, and linear is 1000
        // + 30000 * 3 = 91000.
        assertEquals(121000, next(true, 3, exp, 0, false, 0, none));
        assertEquals(91000, next(true, 3, BackoffPolicy.LINEAR, 0, false, 0, none));
        // After 20 attempts the exponential delay is capped at 18000000, giving 18001000.
        assertEquals(18001000, next(true, 20, exp, 0, false, 0, none));
        // A periodic run with periodCount 0 is due at 1000 + 3600000 - 900000 = 2701000; once
        // periodCount is 1 the flex is no longer subtracted, giving 3601000.
        assertEquals(2701000, next(false, 0, exp, 0, true, 900000, none));
        assertEquals(3601000, next(false, 0, exp, 1, true, 900000, none));
        // With a run already counted, an override below 1000 + 900000 is raised to 901000.
        assertEquals(901000, next(false, 0, exp, 1, true, 3600000, 5000));
        // With periodCount 0 a periodic override is returned as it is, while one-time work ignores
        // it and stays at 1000.
        assertEquals(5000, next(false, 0, exp, 0, true, 3600000, 5000));
        assertEquals(1000, next(false, 0, exp, 0, false, 0, 5000));
        // A last enqueue time of -1 gives Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, RetryDelayKt.calculateNextRunTime(false, 0, exp, 0, -1, 0, false, 0, 0, 0, none));
        // A null policy throws even when the work is not backed off.
        assertThrows(NullPointerException.class, () -> next(false, 0, null, 0, false, 0, none));
    }

    @Test
    public void copyStreamCopiesAllAndRethrows() {
        byte[] data = new byte[20000];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // All 20000 bytes are copied in order, and the byte count is returned.
        assertEquals(20000, StreamCopyKt.copyStream(new ByteArrayInputStream(data), out));
        assertArrayEquals(data, out.toByteArray());
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("gone");
            }
        };
        // The read failure comes out as the same IOException, not wrapped.
        assertThrows(IOException.class, () -> StreamCopyKt.copyStream(broken, out));
    }

    @Test
    public void lenientFormatAppendsExtrasAndSurvivesBadToString() {
        // Arguments left over after the placeholders are appended in brackets, and a null template
        // prints as "null".
        assertEquals("1 + 2 [3]", Strings.lenientFormat("%s + %s", 1, 2, 3));
        assertEquals("null [null, x]", Strings.lenientFormat(null, null, "x"));
        Object bad = new Object() {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        };
        // An argument whose toString throws is shown as its class name and identity hash with the
        // exception's name, and a placeholder with no argument stays as a literal %s.
        assertEquals("<" + bad.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(bad))
                + " threw java.lang.IllegalStateException> %s", Strings.lenientFormat("%s %s", bad));
    }

    @Test
    public void taggedObjectUsesSimpleName() {
        assertEquals("Foo", new Foo().toString());
        assertEquals("Foo".hashCode(), new Foo().hashCode());
    }

    @Test
    public void callUndispatchedCompletesRethrowsOrSuspends() {
        ScopedCoroutine co = new ScopedCoroutine();
        // A normal return value is both returned and stored in state.
        assertEquals("v", UndispatchedKt.callUndispatched(co, co, (r, c) -> "v"));
        assertEquals("v", co.state);
        ScopedCoroutine f = new ScopedCoroutine();
        assertThrows(IllegalStateException.class,
                () -> UndispatchedKt.callUndispatched(f, f, (r, c) -> { throw new IllegalStateException(); }));
        // A thrown exception is rethrown, and a FailedResult is left in state.
        assertTrue(f.state instanceof FailedResult);
        Object marker = SuspendState.COROUTINE_SUSPENDED;
        ScopedCoroutine w = new ScopedCoroutine();
        // When the block returns the suspension marker, that marker is passed back and state stays
        // null.
        assertSame(marker, UndispatchedKt.callUndispatched(w, w, (r, c) -> marker));
        assertNull(w.state);
        w.activeChildren = 1;
        // With activeChildren at 1, even a plain return value comes back as the suspension marker.
        assertSame(marker, UndispatchedKt.callUndispatched(w, w, (r, c) -> "v"));
    }

    @Test
    public void cameraEnumsCarryWireCodes() {
        // In each of the three enums, every constant's code equals its ordinal.
        for (Enum<?> e : CameraLens.values()) {
            assertEquals(e.ordinal(), ((CameraLens) e).code);
        }
        for (Enum<?> e : DeviceOrientation.values()) {
            assertEquals(e.ordinal(), ((DeviceOrientation) e).code);
        }
        for (Enum<?> e : OrientationLock.values()) {
            assertEquals(e.ordinal(), ((OrientationLock) e).code);
        }
    }

    private static WindowKey key(String tag, Long id) {
        WindowKey k = new WindowKey();
        k.tag = tag;
        k.lens = CameraLens.BACK;
        k.id = id;
        return k;
    }

    private static ScreenConfig config(boolean flag) {
        ScreenConfig c = new ScreenConfig();
        c.mode = new android.util.Size(640, 480);
        c.lock = OrientationLock.AUTO;
        c.orientation = OrientationLock.LOCKED;
        c.flag = flag;
        c.flag2 = true;
        return c;
    }

    @Test
    public void windowKeyAndScreenConfigCompareByValue() {
        assertEquals(key("cam0", 90L), key("cam0", 90L));
        assertEquals(key("cam0", 90L).hashCode(), key("cam0", 90L).hashCode());
        assertNotEquals(key("cam0", 90L), key("cam0", 0L));
        // equals with a null tag on the receiver throws NullPointerException rather than returning
        // false.
        assertThrows(NullPointerException.class, () -> key(null, 90L).equals(key("cam0", 90L)));
        assertEquals(config(true), config(true));
        assertEquals(config(true).hashCode(), config(true).hashCode());
        // The two configs differ only in flag.
        assertNotEquals(config(true), config(false));
    }
}
