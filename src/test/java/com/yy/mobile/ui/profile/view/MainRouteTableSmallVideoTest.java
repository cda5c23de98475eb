/*
 * Checks that once the main route table is registered through PluginRouteCenter,
 * LogisticsCenter.completion resolves the path "/PersonPage/SmallVideo" in group "PersonPage" to
 * SmallVideoFragment as a FRAGMENT route. After each test, ARouter's Warehouse is cleared so the
 * routes registered here do not stay registered for the next test.
 */
package com.yy.mobile.ui.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.core.PluginRouteCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$main;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainRouteTableSmallVideoTest {

    @After
    public void clearRoutes() throws Exception {
        // Warehouse is looked up by class name and its clear method is fetched reflectively.
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        // clear is static, so the receiver is null; setAccessible lets the call go through
        // whatever access the method declares.
        clear.invoke(null);
    }

    @Test
    public void mainRouteTableLeadsThePersonPageSmallVideoPathToItsFragment() {
        // The table the main start's Autowired hands to ARouter.addPluginRouteMap.
        PluginRouteCenter.register(new ARouter$$PluginInitalizer$$main(), RuntimeEnvironment.getApplication());

        Postcard card = new Postcard("/PersonPage/SmallVideo", "PersonPage");
        LogisticsCenter.completion(card);

        assertSame(SmallVideoFragment.class, card.getDestination());
        assertEquals(RouteType.FRAGMENT, card.getType());
    }
}
