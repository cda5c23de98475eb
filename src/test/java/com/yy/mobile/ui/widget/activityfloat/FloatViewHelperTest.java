/*
 * Shows a float on an activity through FloatViewHelper's builder under the tag "back", using a
 * layout whose root has no id, and records the callbacks it receives. The float is then looked up
 * and dismissed by activity and tag. The looper is advanced one second before the final checks, so
 * a removal posted with a delay has time to run. Only onShow and onDismiss record anything, and
 * the list must be exactly show, then dismiss.
 */
package com.yy.mobile.ui.widget.activityfloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.yy.mobile.ui.widget.activityfloat.interfaces.OnFloatCallbacks;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatViewHelperTest {

    /** A float whose layout root has no id shows over the page, and its dismiss reaches its callbacks. */
    @Test
    public void floatWithoutRootIdShowsAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        FloatViewHelper.builder(activity)
                .setTag("back")
                .setLayout(R.layout.base_layout_permission_guide_tips, null)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void onShow(View view) {
                        heard.add("show");
                    }

                    @Override
                    public void onDismiss(View view) {
                        heard.add("dismiss");
                    }

                    @Override
                    public void onEvent(boolean isShow, String key, View view) {
                    }

                    @Override
                    public void dismiss() {
                    }
                })
                .show();
        // The float is found by activity and tag straight after show, with no looper idling.
        assertNotNull(FloatViewHelper.getFloatView(activity, "back"));

        FloatViewHelper.dismiss(activity, "back");
        // idleFor runs main-looper tasks that fall due within one second, which covers any delayed
        // removal up to that length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(FloatViewHelper.getFloatView(activity, "back"));
        assertEquals(Arrays.asList("show", "dismiss"), heard);
    }
}
