/*
 * Runs the program start and checks what the livebasebiz plug-in's init step leaves behind. The
 * plug-in is marked ready, its slide-function cores resolve through DartsApi, and
 * BizViewingRoomNew is in the room processor's upgrade list. A viewing room is then created with a
 * maker that holds only the livebaseapi factory. The test checks that creating the room added the
 * livebasebiz factory, whose configs and components the maker can then return. tearDown destroys
 * the room, because ViewingRoomProcessor is a shared instance.
 */
package com.yy.mobile.plugin.livebasebiz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.watchlive.activity.BaseViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_livebaseapi;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_livebasebiz;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.init.PluginInitImpl;
import com.yy.mobile.livebasebiz.ISlideFunctionDeversity;
import com.yy.mobile.livebasebiz.component.UnionBaseViewingRoom;
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore;
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.FixLiveSlideFocusListComponent2;
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentAbtest;
import com.yy.mobile.plugin.livebasebiz.templateconfig.BizViewingRoomNew;
import com.yy.mobile.start.ParallelInit;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.baidu.searchbox.host.ExampleHost;

import com.yy.mobile.testing.ProgramStart;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivebasebizStartTest {

    @After
    public void tearDown() {
        // Destroys the room so that one test's room does not carry into the next test.
        ViewingRoomProcessor.getInstance().destroyViewingRoom();
    }

    /**
     * The livebasebiz start runs its queued init step: the Darts step registers the plug-in's
     * tables (with the basebizunionimpl one its listener adds), and BizViewingRoomNew, which the
     * step sets as the room upgrade, hands the livebasebiz component factory to the room's maker.
     */
    @Test
    public void startRegistersTablesAndTheRoomThatAddsTheComponentFactory() throws Exception {
        // A set-up activity to host the component root created below.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgramStart.start();

        // "plugin_live_biz_init" is the key under which the init step is reported ready.
        assertTrue(PluginInitImpl.INSTANCE.isPluginReady("plugin_live_biz_init"));
        assertNotNull(DartsApi.getDartsNullable(ISlideBizFunctionsCore.class));
        assertNotNull(DartsApi.getDartsNullable(ISlideFunctionDeversity.class));
        assertTrue(ViewingRoomProcessor.getInstance().upgradeRooms.contains(BizViewingRoomNew.class));

        // The maker starts with the livebaseapi factory only, so any livebasebiz factory found
        // later must have come from creating the room.
        ComponentsMaker maker = new ComponentsMaker(new ComponentsFactoryIpml_livebaseapi());
        // Creating the room is the step that runs the registered upgrade; before this call, the
        // maker's factory list holds one factory.
        ViewingRoomProcessor.getInstance().createViewingRoom(
                new BaseViewingRoom(new ComponentRoot(activity, maker), new Bundle()));

        // Checks every factory in the maker; the |= keeps added true once any factory is the
        // livebasebiz one.
        boolean added = false;
        for (Object factory : maker.factories) {
            added |= factory instanceof ComponentsFactoryIpml_livebasebiz;
        }
        assertTrue(added);
        // The config and component lookups show that the added factory is consulted, not merely
        // stored.
        assertTrue(maker.getConfigComponents(NewGeneralBaseConfig.class).contains(LiveSlideFocusListComponentAbtest.class));
        assertTrue(maker.getComponent(FixLiveSlideFocusListComponent2.class) instanceof FixLiveSlideFocusListComponent2);
    }
}
