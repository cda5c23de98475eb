/*
 * Checks YcloudDateUtils parsing: full date-time strings convert to epoch millis, the hour parser
 * keeps the hour and drops minutes and seconds, and any string with a missing or malformed time
 * gives 0.
 */
package com.yy.mobile.plugin.ycloud;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YcloudDateUtilsTest {

    @Test
    public void logWindowTimesAreCutToTheHourAndBadOnesGiveZero() {
        // The reference value for the exact hour, taken from the full-time parser.
        long hour = YcloudDateUtils.parseDateTimeToMillis("2026-12-14 13:00:00");

        // At 13:45:10, the minutes and seconds are dropped, so the result equals 13:00.
        assertEquals(hour, YcloudDateUtils.parseDateHourToMillis("2026-12-14 13:45:10"));
        // At 14:05, the result is one hour, 3,600,000 ms, after the 13:00 reference.
        assertEquals(hour + 3600_000L, YcloudDateUtils.parseDateHourToMillis("2026-12-14 14:05:00"));
        // A date alone, a time without colons, and free text all give 0 rather than an exception.
        assertEquals(0, YcloudDateUtils.parseDateHourToMillis("2026-12-14"));
        assertEquals(0, YcloudDateUtils.parseDateHourToMillis("2026-12-14 1345"));
        assertEquals(0, YcloudDateUtils.parseDateTimeToMillis("yesterday"));
    }
}
