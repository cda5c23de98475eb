/*
 * Shows a ChannelKickOffDialog through DialogManager and checks its message and its 3-second
 * countdown text. It then advances the main looper's clock to see the countdown fall to 1 second,
 * and finally to see the dialog close and run its callback exactly once.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelKickOffDialogTest {

    @Test
    public void kickOffDialogCountsDownThenLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the lambda can count its calls.
        int[] oks = {0};
        Dialog dialog = new DialogManager(activity)
                .showDialog(new ChannelKickOffDialog("kicked", () -> oks[0]++));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("kicked", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("3秒后离开", ((TextView) dialog.findViewById(R.id.tv_timer_text)).getText().toString());
        assertTrue(dialog.isShowing());

        // After 2.5 s the text reads one second left, and the callback has not yet run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("1秒后离开", ((TextView) dialog.findViewById(R.id.tv_timer_text)).getText().toString());
        assertEquals(0, oks[0]);

        // 600 ms more makes 3.1 s in total, past the 3-second countdown, so the dialog has closed
        // and called back once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(dialog.isShowing());
        assertEquals(1, oks[0]);
    }
}
