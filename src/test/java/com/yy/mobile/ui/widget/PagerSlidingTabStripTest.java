/*
 * Builds a two-page ViewPager titled "tab0" and "tab1", attaches a PagerSlidingTabStrip to it and
 * reads the tab views from the strip's first child. A badge set on tab 1 must show only there. An
 * index past the tab count must be ignored without throwing. Hiding the badge afterwards must hide
 * tab 1's red dot.
 */
package com.yy.mobile.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yy.mobile.config.BasicConfig;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    @Test
    public void badgeTextShowsOnItsTabOnlyAndOutOfRangeIndexesAreIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        ViewPager pager = new ViewPager(app);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "tab" + position;
            }
        });
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(app);
        strip.setViewPager(pager);
        // The strip's first child holds one view per tab in page order, so child 1 is the second
        // tab.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);

        strip.setBadgeText(1, false, "3");
        // Index 5 lies past the two tabs; the call must not throw and must change neither tab's
        // badge.
        strip.setBadgeText(5, false, "9");

        TextView second = tabs.getChildAt(1).findViewById(R.id.red_dot);
        assertEquals("3", second.getText().toString());
        assertEquals(View.VISIBLE, second.getVisibility());
        // Tab 0 never got a badge, so its red dot stays gone.
        assertEquals(View.GONE, tabs.getChildAt(0).findViewById(R.id.red_dot).getVisibility());

        strip.setBadgeVisible(1, false);
        assertEquals(View.GONE, second.getVisibility());
    }
}
