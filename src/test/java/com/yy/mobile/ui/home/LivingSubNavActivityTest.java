/*
 * Follows a sub-nav link from the call to the built page. After ProgramStart.start,
 * NavigationUtils.toSubNavActivity is given a two-tab LiveNavInfo and its second tab. The intent
 * it starts is taken from the caller's shadow and used to build LivingSubNavActivity. The test
 * then checks the page's ViewPager for its tab count, its second title and the current item.
 */
package com.yy.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;
import com.yy.mobile.plugin.homeapi.ui.utils.NavigationUtils;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivingSubNavActivityTest {

    /**
     * A sub-nav link goes to the plug-ins as the "TO_SUB_NAV" navigation; the main plug-in's delay
     * task opens the second-level live page on the first-level nav's tabs, with the asked tab
     * selected.
     */
    @Test
    public void subNavNavigationOpensThePageOnItsTabs() {
        ProgramStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavInfo nav = new LiveNavInfo();
        nav.biz = "sing";
        // Both tabs go into nav.navs, so the pager is expected to hold one page per entry, two in
        // all.
        nav.navs.add(new SubLiveNavItem(1, "all", "idx", 0, 0));
        nav.navs.add(new SubLiveNavItem(2, "new", "new", 0, 0));

        NavigationUtils.toSubNavActivity(activity, 1, nav, nav.navs.get(1));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivingSubNavActivity.class.getName(), started.getComponent().getClassName());
        LivingSubNavActivity page = Robolectric.buildActivity(LivingSubNavActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.viewPager.getAdapter().getCount());
        assertEquals("new", page.viewPager.getAdapter().getPageTitle(1).toString());
        // Index 1 is the tab passed as the fourth argument, so the page must open on it and not on
        // the first tab.
        assertEquals(1, page.viewPager.getCurrentItem());
        page.finish();
    }
}
