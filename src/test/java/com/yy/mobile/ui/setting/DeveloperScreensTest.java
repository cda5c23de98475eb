/*
 * Opens two developer activities after ProgramStart.start() and checks the screen each one leads
 * to. EnvRevenueActivity's sp-page button puts RevenueCacheDebugFragment in container_fragment;
 * its RecyclerView must have rows with a clear Button. YYUIShowActivity's tips entry opens a
 * YYUIShowTipsFragment whose downButton is the yyui_showtip_down view found from the activity.
 */
package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.ui.setting.revenue.EnvRevenueActivity;
import com.yy.mobile.ui.setting.revenue.RevenueCacheDebugFragment;
import com.yy.mobile.ui.setting.uishow.YYUIShowActivity;
import com.yy.mobile.ui.setting.uishow.YYUIShowTipsFragment;
import com.yy.union.builtin.R;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Developer screens the environment page opens: the revenue cache page and the UI showcase's tips. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {
    @Before
    public void setUp() {
        ProgramStart.start();
    }

    @Test
    public void revenueCachePageListsTheBubbleCachesWithTheirControls() {
        EnvRevenueActivity page = Robolectric.buildActivity(EnvRevenueActivity.class).setup().get();

        page.findViewById(R.id.btn_to_sp_page).performClick();
        // Runs the fragment transaction the click queued, so findFragmentById can find the
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();

        RevenueCacheDebugFragment cache = (RevenueCacheDebugFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertNotNull(cache);
        RecyclerView rows = cache.getView().findViewById(R.id.rv_bubble_cache);
        // A RecyclerView creates no child views until it is laid out. An unspecified measure
        // followed by a 1080x1920 layout makes it bind rows, so getChildCount is above 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertTrue(rows.getAdapter().getItemCount() > 0);
        assertTrue(rows.getChildCount() > 0);
        // The first bound row must carry a Button for clearing its cached value.
        assertTrue(rows.getChildAt(0).findViewById(R.id.btn_clear_sp_value) instanceof Button);
        page.finish();
    }

    @Test
    public void showcaseTipsOpenWithTheirDirectionButtons() {
        YYUIShowActivity page = Robolectric.buildActivity(YYUIShowActivity.class).setup().get();

        page.findViewById(R.id.yyui_tips_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment's button fields must be the same views the activity finds by id, not
        // copies.
        YYUIShowTipsFragment tips = page.showTipsFragment();
        assertEquals(page.findViewById(R.id.yyui_showtip_down), tips.downButton);
        assertTrue(tips.rightButton instanceof Button);
        page.finish();
    }
}
