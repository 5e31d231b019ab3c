/*
 * Checks what invoke() returns on a SwitchProvider built with each int: new PigeonCodec objects of
 * set kinds, two reflected methods that together open a transaction, kotlinx.serialization
 * descriptors and serializers, two constants, and an IllegalStateException. The get helper builds
 * a fresh provider per call, and json round-trips a value before returning its text, so every JSON
 * check also proves decoding.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import app.download.BaseDirectory;
import app.download.TaskStatus;
import app.download.Updates;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.json.Json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchProviderTest {
    private static Object get(int index) {
        return new SwitchProvider(index).invoke();
    }

    @SuppressWarnings("unchecked")
    private static String json(int index, Object value) {
        // An index whose result is not a KSerializer throws ClassCastException here; only the
        // Object type argument goes unchecked.
        KSerializer<Object> serializer = (KSerializer<Object>) get(index);
        // Decoding the encoded text must give back an equal value, so a serializer that writes but
        // cannot read fails before its text is compared.
        assertEquals(value, Json.Default.decodeFromString(serializer, Json.Default.encodeToString(serializer, value)));
        return Json.Default.encodeToString(serializer, value);
    }

    @Test
    public void codecsAreNewPerCallWithTheirKind() {
        int[] indexes = {0, 21, 22, 23, 24};
        // Paired by position with indexes, so 22 and 23 both expect kind 2 and 24 expects kind 3.
        int[] kinds = {0, 1, 2, 2, 3};
        for (int i = 0; i < indexes.length; i++) {
            assertEquals(kinds[i], ((PigeonCodec) get(indexes[i])).kind);
            // Two calls on one index give distinct codecs, unlike indexes 10 and 18 below, which
            // share one serializer.
            assertNotSame(get(indexes[i]), get(indexes[i]));
        }
    }

    @Test
    public void hiddenSessionMethodsStartATransaction() throws Exception {
        Method threadSession = (Method) get(1);
        Method begin = (Method) get(2);
        assertEquals("beginTransaction", begin.getName());
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Index 1's method, invoked on the database, returns the receiver for index 2's
        // beginTransaction; the test passes only if that call leaves db in a transaction.
        begin.invoke(threadSession.invoke(db), 0, null, 0, null);
        assertTrue(db.inTransaction());
    }

    @Test
    public void serializers() {
        SerialDescriptor unit = (SerialDescriptor) get(3);
        assertEquals("kotlin.Unit", unit.getSerialName());
        assertSame(StructureKind.OBJECT.INSTANCE, unit.getKind());
        assertEquals(0, unit.getElementsCount());
        assertEquals(0, ((SerialDescriptor[]) get(4)).length);
        // Each of these seven indexes must encode a two-string list as a JSON array.
        for (int index : new int[] {5, 6, 7, 8, 12, 13, 19}) {
            assertEquals("[\"a\",\"b\"]", json(index, asList("a", "b")));
        }
        // The set drops the repeated "a" before encoding, so one element comes out.
        assertEquals("[\"a\"]", json(11, new LinkedHashSet<>(asList("a", "a"))));
        // LinkedHashSet keeps insertion order, so 2 is written before 1.
        assertEquals("[2,1]", json(16, new LinkedHashSet<>(asList(2, 1))));
        // These enum values encode as JSON numbers, not as their names.
        assertEquals("4", json(9, BaseDirectory.root));
        assertEquals("7", json(17, TaskStatus.paused));
        assertEquals("3", json(20, Updates.statusAndProgress));
        assertEquals("7", json(10, TaskStatus.paused));
        assertSame(get(10), get(18));
        assertEquals("4", json(14, BaseDirectory.root));
        assertEquals("3", json(15, Updates.statusAndProgress));
    }

    @Test
    public void constantsAndTheExpeditedWorkError() {
        assertSame(Unit.INSTANCE, get(25));
        assertSame(Boolean.TRUE, get(26));
        for (int index : new int[] {27, -1}) {
            IllegalStateException e = assertThrows(IllegalStateException.class, () -> get(index));
            assertTrue(e.getMessage().startsWith("Expedited WorkRequests require a Worker"));
        }
    }
}
