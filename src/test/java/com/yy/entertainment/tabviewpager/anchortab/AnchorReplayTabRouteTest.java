package com.yy.entertainment.tabviewpager.anchortab;

import static org.junit.Assert.assertSame;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.core.PluginRouteCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$plugin_ent_live_client;
import com.yy.entertainment.tabviewpager.anchormoment.AnchorSubTabFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AnchorReplayTabRouteTest {

    @After
    public void clearRoutes() throws Exception {
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    /** The anchor panel's third tab, the replay list, leads through the ent-live route table to its page. */
    @Test
    public void replayTabLeadsToTheReplayPage() {
        PluginRouteCenter.register(new ARouter$$PluginInitalizer$$plugin_ent_live_client());

        Postcard replay = new Postcard(AnchorSubTabFactory.Companion.createTabs(null).get(2).getTabUrl(), "ANCHOR_TAB");
        LogisticsCenter.completion(replay);

        assertSame(AnchorTabRePlayFragment.class, replay.getDestination());
    }
}
