/*
 * Tests the unit formatter and checks that the styleable id arrays are sorted.
 */
package app.util.format;

import static app.util.format.UnitFormatter.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.dormelin.weightloss.pedometerwalking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FormatTest {
    @Test
    public void unitFormatterImperialAndNonFiniteValues() {
        Context context = RuntimeEnvironment.getApplication();
        String feet = context.getString(R.string.unit_feet);
        // 90061 s is 86400 + 3600 + 60 + 1, one day, hour, minute and second, so a duration over a
        // day gains a leading day field.
        assertEquals("1:01:01:01", formatDuration(90061));
        // 1609.344 m is one mile. A NaN distance gives a null value but keeps the unit, while a
        // NaN speed with true gives both entries null.
        assertEquals("1", getDistanceWithUnit(context, 1609.344f, false)[0]);
        assertArrayEquals(new String[]{null, feet}, getDistanceWithUnit(context, Float.NaN, false));
        assertArrayEquals(new String[]{"328.08", feet}, getFeetWithUnit(context, 100, false));
        // Speeds are read as km/h, so 100 gives 62.14 mph; formatMiles turns 10 into 6.2, with one
        // decimal.
        assertEquals("62.14", getSpeedWithUnit(context, 100, false)[0]);
        assertArrayEquals(new String[2], getSpeedWithUnit(context, Float.NaN, true));
        assertEquals("6.2", formatMiles(10, false));
        assertEquals("100", formatDecimal(100, 0)); // only decimals lose their trailing zeros
        // Grouping separators are added, and the trailing zero of 1234.50 is dropped.
        assertEquals("1,234.5", formatDecimal(1234.5, 2));
    }

    @Test
    public void styleableGroupsAreSortedAsObtainStyledAttributesNeeds() throws Exception {
        // obtainStyledAttributes needs each attribute array in ascending order, so every public
        // int[] group must be strictly increasing; the field name is the failure message.
        for (Field group : StyleableIds.class.getFields()) {
            int[] ids = (int[]) group.get(null);
            for (int i = 1; i < ids.length; i++) {
                assertTrue(group.getName(), ids[i - 1] < ids[i]);
            }
        }
    }
}
