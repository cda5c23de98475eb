/*
 * Registers the ent-live client plug-in's generated route initializer with ARouter's plug-in route
 * center, the way the entry point's init does. It then checks that the VIP emotion path resolves
 * to its panel class as a fragment route.
 */
package com.duowan.mobile.entlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.core.PluginRouteCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$plugin_ent_live_client;
import com.yy.live.module.vipemotion.VIPEmotionComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntLiveRouteTableTest {

    @Test
    public void entLiveRouteTableLeadsTheVipEmotionPathToItsPanel() {
        // What BasePluginEntryPoint.init hands to ARouter.addPluginRouteMap.
        PluginRouteCenter.register(new ARouter$$PluginInitalizer$$plugin_ent_live_client(), RuntimeEnvironment.getApplication());

        // The group "emotion" is passed explicitly alongside the path.
        Postcard card = new Postcard("/emotion/vip", "emotion");
        LogisticsCenter.completion(card);

        assertSame(VIPEmotionComponent.class, card.getDestination());
        // completion fills in the route type from the same table entry as the destination.
        assertEquals(RouteType.FRAGMENT, card.getType());
    }
}
