/*
 * Checks that DateConvertAgeUtil.calculateAgeFromDateString counts full years from a birth date
 * string, and returns 0 for future or unparsable input.
 */
package com.yy.mobile.ui.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DateConvertAgeUtilTest {

    /**
     * Formats today moved back by the given years and then shifted by days; for example, 20 and -1
     * give the day before the date 20 years ago, so that birthday has passed.
     */
    private static String yearsAgo(int years, int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }

    @Test
    public void ageCountsAYearOnlyOnceTheBirthdayHasPassed() {
        assertEquals("20", DateConvertAgeUtil.calculateAgeFromDateString(yearsAgo(20, -1, "yyyy-MM-dd")));
        // One day short of 20 years gives 19; the slash pattern shows that both separators are
        // read.
        assertEquals("19", DateConvertAgeUtil.calculateAgeFromDateString(yearsAgo(20, 1, "yyyy/MM/dd")));
    }

    @Test
    public void futureOrUnparsableDatesGiveZero() {
        // -3 years puts the date three years ahead.
        assertEquals("0", DateConvertAgeUtil.calculateAgeFromDateString(yearsAgo(-3, 0, "yyyy-MM-dd")));
        assertEquals("0", DateConvertAgeUtil.calculateAgeFromDateString("not a date"));
        assertEquals("0", DateConvertAgeUtil.calculateAgeFromDateString(""));
    }
}
