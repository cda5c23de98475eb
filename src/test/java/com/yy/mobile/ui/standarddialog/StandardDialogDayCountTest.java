/*
 * Checks that SDialogAddTimesRule counts shown popups per calendar day. Once its limit is used up,
 * a change of day lets the same popup pass again, and the stored count starts over at one. The day
 * is changed without waiting by switching the JVM's default time zone. The original zone is
 * restored in finally, so other tests keep it even if an assertion fails.
 */
package com.yy.mobile.ui.standarddialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity;
import com.yy.mobile.ui.standarddialog.rule.SDialogAddTimesRule;
import com.yy.mobile.util.TimesOfDaySPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

// Run: mvn test -Dtest=StandardDialogDayCountTest
/** Daily popup counts start again on the next day while the app keeps running. */
@RunWith(RobolectricTestRunner.class)
public class StandardDialogDayCountTest {

    /**
     * The day turns by moving the clock's zone from UTC-12 to UTC+14, which is always a later
     * calendar day.
     */
    @Test
    public void theAddTimesLimitReachedYesterdayLetsTheOtherSendPopupShowToday() {
        ProgramStart.start();
        // The zone in force before the test, put back in finally.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
            // A limit of 1 for the live push type: as the assertions show, one shown popup blocks
            // the next on the same day.
            SDialogAddTimesRule rule = new SDialogAddTimesRule(1, SDialogPushType.LIVE);
            SDialogPopupEntity otherSend = new SDialogPopupEntity(SDialogPopupEntity.BIZ, 9L, "code9", "other send",
                    SDialogPopupEntity.TYPE_POPUP_OTHER_SEND, SDialogPopupEntity.POPUP_REGION_CENTER,
                    SDialogPushType.LIVE.getId(), 0L, Long.MAX_VALUE, null, null,
                    SDialogPopupEntity.TRIGGER_RULE_IMMEDIATELY, SDialogPopupEntity.TYPE_ROOM_BASE,
                    "/live/popup9", 0, 0, 1, 1, 1, 0);
            assertTrue(rule.verdict(otherSend));
            rule.onShown(otherSend);
            // After one onShown the same popup is refused for the rest of this day.
            assertFalse(rule.verdict(otherSend));

            // The same instant reads 26 hours later on the wall clock here, so the rule sees a
            // later date and its count for today is empty again.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
            assertTrue(rule.verdict(otherSend));
            rule.onShown(otherSend);
            // Today's count under the key built from KEY_PREFIX plus the live type's tag is 1, not
            // 2: yesterday's show is not carried over.
            assertEquals(1, TimesOfDaySPUtil.INSTANCE.obtainTodayTimesOfDay(
                    SDialogAddTimesRule.KEY_PREFIX + SDialogPushType.LIVE.getTag()).getTimes());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
