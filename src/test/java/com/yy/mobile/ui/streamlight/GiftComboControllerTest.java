/*
 * Checks that a combo-info notify posted on RxBus updates the tips of the combo view
 * GiftComboController already has open. The controller's view, showing flag and gift id are set
 * directly rather than through a real gift send. The event carries the same gift id, and after the
 * main looper drains, the view's next-progress text holds the filled template. tearDown calls
 * onEventUnBind when a controller was made.
 */
package com.yy.mobile.ui.streamlight;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.entlive.events.IGiftClient_onGiftComboInfoNotify_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GiftComboControllerTest {

    private GiftComboController controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.onEventUnBind();
        }
    }

    /**
     * The gift core's combo-info notify, posted as GiftCoreImpl builds it (next combo count,
     * special flag, broadcast bar, extend), reaches the open combo dialog of the same gift as its
     * tips: "送至<next combo>个可触发<BCNAME>广播哦".
     */
    @Test
    public void comboInfoNotifyShowsTheNextBroadcastTips() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the controller's constructor runs; the fields below then stand in for an open combo
        // dialog.
        controller = new GiftComboController(activity, new FrameLayout(activity));
        controller.comboView = new ComboView(activity, false);
        controller.isComboDialogShowing = true;
        // Matches the gift id in the event's fifth argument, 20001.
        controller.currentGiftId = 20001;

        // The next combo count 15 and the "BCNAME" value in the extend map are the two values the
        // tips template takes.
        RxBus.getDefault().post(new IGiftClient_onGiftComboInfoNotify_EventArgs(1L, 2L, 3L, 4L, 20001,
                1, 3, 3, 1, 15, 100L, true, Collections.singletonMap("BCNAME", "全频")));
        // Runs the posted delivery on the main looper before the text is read.
        ShadowLooper.idleMainLooper();

        // The template filled with 15 and the map's "BCNAME" value gives the expected text.
        assertEquals("送至15个可触发全频广播哦", controller.comboView.nextProgressText.getText().toString());
    }
}
