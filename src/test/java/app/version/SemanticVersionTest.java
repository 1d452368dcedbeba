/*
 * Checks the ordering, equality and range checks of SemanticVersion. CURRENT is 1.6.10, and a
 * higher major wins over any minor and patch. A part of 256 is rejected, and comparing with null
 * throws.
 */
package app.version;

import static app.version.SemanticVersion.CURRENT;
import static org.junit.Assert.*;

import org.junit.Test;

public class SemanticVersionTest {
    @Test
    public void versionsOrderByPartsAndRejectPartsOutOfRange() {
        assertTrue(CURRENT.compareTo(new SemanticVersion(1, 7, 0)) < 0);
        assertTrue(new SemanticVersion(2, 0, 0).compareTo(new SemanticVersion(1, 255, 255)) > 0);
        assertEquals(new SemanticVersion(1, 6, 10), CURRENT);
        assertThrows(IllegalArgumentException.class, () -> new SemanticVersion(0, 256, 0));
        assertThrows(NullPointerException.class, () -> CURRENT.compareTo(null));
    }
}
