/*
 * Tests the noble level-change tip on its own. The controller is attached to an activity, then
 * created into a plain FrameLayout, which ends up holding the tip view. `showTips` shows the text
 * with no target page, and a click on the tip then hides it.
 */
package com.yy.live.module.noble;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NobleLevelChangeTipsControllerTest {

    /** The level-change tip shows its text and hides on a tap that has no page to open. */
    @Test
    public void tipShowsAndHidesOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        NobleLevelChangeTipsController controller = new NobleLevelChangeTipsController();
        // `attach` runs before `create`, giving the controller its activity ahead of building the
        // view.
        controller.attach(activity);
        controller.create(null, container);

        // The null second argument leaves the tap with no page to open.
        controller.showTips("level up", null);
        TextView tips = container.findViewById(R.id.tv_noble_level_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("level up", tips.getText().toString());

        tips.performClick();
        assertEquals(View.GONE, tips.getVisibility());
    }
}
