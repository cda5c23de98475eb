/*
 * Checks three parts of standard-dialog scheduling on home-type popups made by one helper.
 * StandardDialogUtil.selectPopupEntity chooses among candidates; SDialogMultiRule combines the
 * show-status and gap rules; SDialogTimeValidRule applies an hour window. Rules are exercised
 * directly through verdict and through the onShown and onDismiss calls that change their state,
 * without showing any dialog.
 */
package com.yy.mobile.ui.standarddialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity;
import com.yy.mobile.ui.standarddialog.rule.ISDialogSingleRule;
import com.yy.mobile.ui.standarddialog.rule.SDialogMultiRule;
import com.yy.mobile.ui.standarddialog.rule.SDialogPopupGapRule;
import com.yy.mobile.ui.standarddialog.rule.SDialogShowStatusRule;
import com.yy.mobile.ui.standarddialog.rule.SDialogTimeValidRule;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which standard dialog may show, and which one the queue picks. */
@RunWith(RobolectricTestRunner.class)
public class StandardDialogSchedulerTest {

    /**
     * Builds a home-push popup from the given id, popup type, priority and hour window; the id
     * also gives code "c"+id and title "p"+id, and the other arguments are the same for every
     * popup.
     */
    private static SDialogPopupEntity popup(long id, int popupType, int priority, String startHour, String endHour) {
        return new SDialogPopupEntity(SDialogPopupEntity.BIZ, id, "c" + id, "p" + id, popupType, 1,
                SDialogPushType.HOME.getId(), 0L, Long.MAX_VALUE, startHour, endHour, 1, 0, null,
                0, 0, priority, 1, 1, 0);
    }

    @Test
    public void arbitrationPicksHighestLevelThenHighestPriority() {
        SDialogPopupEntity activity = popup(1, SDialogPopupEntity.TYPE_POPUP_ACTIVITY, 9, null, null);
        SDialogPopupEntity revenueLow = popup(2, SDialogPopupEntity.TYPE_POPUP_REVENUE, 1, null, null);
        SDialogPopupEntity revenueHigh = popup(3, SDialogPopupEntity.TYPE_POPUP_REVENUE, 5, null, null);
        SDialogPopupEntity strategy = popup(4, SDialogPopupEntity.TYPE_POPUP_STRATEGY, 7, null, null);

        // Picks ten times over the same list, so a choice that varied between calls would fail
        // here.
        for (int i = 0; i < 10; i++) {
            // Revenue beats activity (priority 9) and strategy (priority 7) whatever their
            // priority; between the two revenue popups, priority 5 beats priority 1.
            assertSame(revenueHigh, StandardDialogUtil.INSTANCE.selectPopupEntity(
                    Arrays.asList(activity, revenueLow, strategy, revenueHigh)));
        }
        SDialogPopupEntity otherSend = popup(5, SDialogPopupEntity.TYPE_POPUP_OTHER_SEND, 1, null, null);
        // The other-send popup with priority 1 beats revenue with priority 5, so its type ranks
        // above revenue.
        assertSame(otherSend, StandardDialogUtil.INSTANCE.selectPopupEntity(
                Arrays.asList(revenueHigh, otherSend, activity)));
        // No candidates gives null, not an exception.
        assertNull(StandardDialogUtil.INSTANCE.selectPopupEntity(Collections.<SDialogPopupEntity>emptyList()));
    }

    @Test
    public void onlyOneDialogAtATimeAndGapBetweenDialogs() {
        SDialogShowStatusRule showRule = new SDialogShowStatusRule(SDialogPushType.HOME);
        SDialogPopupGapRule gapRule = new SDialogPopupGapRule(60);
        // The combined rule passes a popup only when both single rules pass, as the assertions
        // below show.
        SDialogMultiRule rule = new SDialogMultiRule(Arrays.<ISDialogSingleRule>asList(showRule, gapRule));
        SDialogPopupEntity first = popup(1, SDialogPopupEntity.TYPE_POPUP_ACTIVITY, 1, null, null);
        SDialogPopupEntity second = popup(2, SDialogPopupEntity.TYPE_POPUP_REVENUE, 1, null, null);
        SDialogPopupEntity otherSend = popup(3, SDialogPopupEntity.TYPE_POPUP_OTHER_SEND, 1, null, null);

        assertTrue(rule.verdict(first));
        // Each single rule is told of the show itself; nothing is called on the combined rule
        // here.
        showRule.onShown(first);
        gapRule.onShown(first);
        // While the first is open, nothing else may show, not even a gap-exempt popup.
        assertFalse(rule.verdict(second));
        assertFalse(rule.verdict(otherSend));

        // Only the show-status rule learns of the close; the gap rule still counts from the show.
        showRule.onDismiss(first);
        // Closed, but within the 60 s gap: ordinary popups wait, popupType 4 skips the gap.
        assertFalse(rule.verdict(second));
        assertTrue(rule.verdict(otherSend));
    }

    @Test
    public void hourWindowBlocksOutsideAndAllowsInside() {
        // The current local hour, 0 to 23; windows are written as "H:00" with no zero padding,
        // e.g. "9:00".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        SDialogTimeValidRule rule = new SDialogTimeValidRule();
        // A window from the current hour's start to its minute 59 contains now.
        assertTrue(rule.verdict(popup(1, 1, 1, hour + ":00", hour + ":59")));
        // Two hours ahead, wrapping past midnight. For example, hour 22 gives later 0 and end 1,
        // so the window is 0:00 to 1:00; hour 21 gives later 23 and end min(24, 23) = 23.
        int later = (hour + 2) % 24;
        int end = Math.min(later + 1, 23);
        assertFalse(rule.verdict(popup(2, 1, 1, later + ":00", end + ":00")));
        // A popup with no start or end hour is not limited by time.
        assertTrue(rule.verdict(popup(3, 1, 1, null, null)));
    }
}
