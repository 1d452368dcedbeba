package app.util.format;

import static app.util.format.UnitFormatter.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.dormelin.weightloss.pedometerwalking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Job 16: UnitFormatter's conversions and edge cases, and StyleableIds' sorted groups. */
@RunWith(RobolectricTestRunner.class)
public class FormatTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unitFormatterConvertsToImperialAndKeepsTheUnitForNonFiniteValues() {
        assertEquals("1:01:01:01", formatDuration(90061));
        assertEquals("1,234.5", formatDecimal(1234.5, 2));
        assertArrayEquals(new String[]{"1", context.getString(R.string.unit_mile)},
                getDistanceWithUnit(context, 1609.344f, false));
        assertArrayEquals(new String[]{null, context.getString(R.string.unit_feet)},
                getDistanceWithUnit(context, Float.NaN, false));
        assertArrayEquals(new String[]{"328.08", context.getString(R.string.unit_feet)},
                getFeetWithUnit(context, 100, false));
        assertArrayEquals(new String[]{null, context.getString(R.string.unit_meter)},
                getFeetWithUnit(context, Float.POSITIVE_INFINITY, true));
        assertArrayEquals(new String[]{"62.14", context.getString(R.string.unit_mile_hour)},
                getSpeedWithUnit(context, 100, false));
        assertArrayEquals(new String[2], getSpeedWithUnit(context, Float.NaN, true));
        assertEquals("6.2", formatMiles(10, false));
        assertEquals(328.08f, convertToFeet(100, false), 0.01f);
        assertEquals(5f, pointDistance(1, 1, 4, 5), 0f);
        assertEquals(25f, lerp(10, 20, 1.5f), 0f);
    }

    @Test
    public void everyStyleableGroupIsSortedAsObtainingStyledAttributesNeeds() throws Exception {
        for (Field group : StyleableIds.class.getFields()) {
            int[] ids = (int[]) group.get(null);
            for (int i = 1; i < ids.length; i++) {
                assertTrue(group.getName(), ids[i - 1] < ids[i]);
            }
        }
    }
}
