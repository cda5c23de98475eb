/*
 * Registers the ent-live plugin route table with PluginRouteCenter and builds the anchor sub-tabs.
 * It then resolves the first two tab urls through LogisticsCenter.completion and checks the
 * fragment class each one routes to.
 */
package com.yy.entertainment.tabviewpager.anchortab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.core.PluginRouteCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$plugin_ent_live_client;
import com.yy.entertainment.tabviewpager.anchormoment.AnchorSubTabFactory;
import com.yy.mobile.ui.basetabviewpager.TabInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnchorTabRoutesTest {

    /** The anchor panel's first two tabs lead, through the ent-live route table, to their pages. */
    @Test
    public void anchorPanelTabsLeadToTheirPages() {
        // What BasePluginEntryPoint.init hands to ARouter.addPluginRouteMap.
        PluginRouteCenter.register(new ARouter$$PluginInitalizer$$plugin_ent_live_client(), RuntimeEnvironment.getApplication());
        // createTabs is given null; only the tab urls are used here.
        List<TabInfo> tabs = AnchorSubTabFactory.Companion.createTabs(null);

        // ANCHOR_TAB is the postcard's group; completion fills in destination and type from the
        // registered table.
        Postcard moment = new Postcard(tabs.get(0).getTabUrl(), "ANCHOR_TAB");
        LogisticsCenter.completion(moment);
        assertSame(AnchorTabMomentFragment.class, moment.getDestination());
        // The route is expected to be a fragment route.
        assertEquals(RouteType.FRAGMENT, moment.getType());

        Postcard brightPoint = new Postcard(tabs.get(1).getTabUrl(), "ANCHOR_TAB");
        LogisticsCenter.completion(brightPoint);
        assertSame(AnchorTabBrightPointFragment.class, brightPoint.getDestination());
    }
}
