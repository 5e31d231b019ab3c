/*
 * Checks that a Uuid prints as lowercase 8-4-4-4-12 hex from its two longs, that NIL prints all
 * zeros, and that equality compares both halves in order.
 */
package app.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UuidTest {
    @Test
    public void formatsCanonicallyAndComparesUnsigned() {
        assertEquals("123e4567-e89b-12d3-a456-426614174000",
                new Uuid(0x123e4567e89b12d3L, 0xa456426614174000L).toString());
        assertEquals("00000000-0000-0000-0000-000000000000", Uuid.NIL.toString());
        // The halves are compared as unsigned values, so -1 ranks above 1, in the upper half and
        // the lower half alike.
        assertTrue(new Uuid(-1, 0).compareTo(new Uuid(1, 0)) > 0);
        assertTrue(new Uuid(1, 1).compareTo(new Uuid(1, -1)) < 0);
        assertEquals(new Uuid(5, 6), new Uuid(5, 6));
        assertNotEquals(new Uuid(5, 6), new Uuid(6, 5));
    }
}
