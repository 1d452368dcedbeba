package app.version;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 16: versions order by major, then minor, then patch, each from 0 to 255. */
public class SemanticVersionTest {
    @Test
    public void versionsOrderByTheirPartsAndRejectPartsOutOfRange() {
        assertTrue(new SemanticVersion(1, 6, 10).compareTo(new SemanticVersion(1, 7, 0)) < 0);
        assertTrue(new SemanticVersion(2, 0, 0).compareTo(new SemanticVersion(1, 255, 255)) > 0);
        assertEquals(0, SemanticVersion.CURRENT.compareTo(new SemanticVersion(1, 6, 10)));
        assertEquals(SemanticVersion.CURRENT, new SemanticVersion(1, 6, 10));
        assertEquals("1.6.10", SemanticVersion.CURRENT.toString());
        assertThrows(IllegalArgumentException.class, () -> new SemanticVersion(0, 256, 0));
        assertThrows(IllegalArgumentException.class, () -> new SemanticVersion(0, 0, -1));
        assertThrows(NullPointerException.class, () -> SemanticVersion.CURRENT.compareTo(null));
    }
}
