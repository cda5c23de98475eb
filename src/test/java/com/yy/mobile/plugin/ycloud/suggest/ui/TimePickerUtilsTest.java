/*
 * Drives the feedback log time picker as a user would, through pick, and reads back what it writes
 * into a TextView. Two picks go into the same view. The first, an hour on yesterday's date, is
 * written. The second, an hour on tomorrow's date, leaves that text in place.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.yy.mobile.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimePickerUtilsTest {

    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86 400 000, used to move the date one day back
     * from now or one day ahead.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private String pick(Activity activity, TextView view, String date, int hour) {
        TimePickerUtils.showTimePicker(activity, view, date);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(hour);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted, so the view's text is read after
        // the pick has been applied.
        shadowOf(Looper.getMainLooper()).idle();
        return view.getText().toString();
    }

    /** The feedback log time picker takes an hour of a past day and refuses one in the future. */
    @Test
    public void pickedHourIsShownOnlyWhenItIsNotInTheFuture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        long now = System.currentTimeMillis();
        assertEquals("07", pick(activity, view, TimeUtils.formatTime(now - DAY, "year-mon-day"), 7));
        // The same view is reused, so "07" here means the future pick of 9 did not overwrite the
        // earlier 7.
        assertEquals("07", pick(activity, view, TimeUtils.formatTime(now + DAY, "year-mon-day"), 9));
    }
}
