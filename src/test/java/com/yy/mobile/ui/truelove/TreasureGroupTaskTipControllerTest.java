package com.yy.mobile.ui.truelove;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TreasureGroupTaskTipControllerTest {

    /**
     * A second first-sign-in tip within the three seconds the first one shows: the room keeps one
     * tip, now with the second name, instead of crashing on the tip view that is still shown.
     */
    @Test
    public void secondTipWhileTheFirstShowsReplacesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout room = new RelativeLayout(activity);
        activity.setContentView(room);
        TreasureGroupTaskTipController controller =
                new TreasureGroupTaskTipController(activity, room, new Handler(Looper.getMainLooper()));

        controller.showTip(true, "1");
        controller.showTip(true, "2");

        assertEquals(1, room.getChildCount());
        assertEquals("2", controller.firstTreasureText.getText().toString());
    }
}
