/*
 * Runs the whole program start under Robolectric and checks what the ent-live entry point leaves
 * behind. The plug-in is marked ready, a component provider is in Darts, and the ent-live rooms
 * are in the viewing-room upgrade list. The plugin center api is in CoreApiManager, and the union
 * and effect Darts tables are merged into DartsLauncher.mMarket. It then creates a viewing room
 * through ViewingRoomProcessor and checks which component factories the upgraded room handed to
 * its ComponentsMaker. The processor is reached through getInstance, so tearDown destroys the room
 * after each test.
 */
package com.duowan.mobile.entlive;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.baidu.searchbox.host.ExampleHost;
import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.channel.ChannelProcessor;
import com.duowan.mobile.basemedia.watchlive.activity.BaseViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.main.kinds.KindsManager;
import com.garvato.core.CoreFactory;
import com.garvato.core.UrlSettings;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.live.template.ILiveTemplateCore;
import com.garvato.liveapi.plugincenter.PluginCenterApi;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.android.sniper.apt.darts.basemediaunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.effectapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.entliveunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_client$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.webviewbiz$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.live.livetemplate.LiveComponent;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.event.EntLiveGetCoreEvent;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.FrameworkDartFactoryInject;
import com.yy.mobile.entlive.component.UnionFullViewingRoom;
import com.yy.mobile.homeapi.unionhomeapi.factory.HomeapiunionDartFactoryInject;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.config.HttpNetConfigImp;
import com.yy.mobile.init.PluginInitImpl;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.liveapi.mobilelive.api.mobileliveapi.IMobileLiveComponentProvider;
import com.yy.mobile.liveapi.stickertext.core.StickerTextCore;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManagerEx;
import com.yy.mobile.start.ParallelInit;
import com.yy.mobile.ui.ylink.FullBaseViewingRoom;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.textsticker.TextStickerComponent;
import com.yy.yyapi.PluginCenterApiImpl;
import io.reactivex.disposables.Disposable;

import com.yy.mobile.testing.ProgramStart;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tv.athena.live.request.internal.BroadcastStorage;

@RunWith(RobolectricTestRunner.class)
public class EntLiveStartTest {

    /**
     * Generated Darts factories. Only entries 6 and 7 are read, and their maps' keys are the
     * interfaces expected in the market.
     */
    private final DartsFactory[] tables = {new basemediaunionimpl$$$DartsFactory$$$proxy(), new webviewbiz$$$DartsFactory$$$proxy(),
            new ycloud$$$DartsFactory$$$proxy(), new unionminlibrary$$$DartsFactory$$$proxy(),
            new plugin_ent_live_client$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy(),
            new entliveunionimpl$$$DartsFactory$$$proxy(), new effectapi$$$DartsFactory$$$proxy()};

    @After
    public void tearDown() {
        // Destroys the room the test created on the shared processor, so a later test starts
        // without it.
        ViewingRoomProcessor.getInstance().destroyViewingRoom();
    }

    /**
     * The liveroom bundle's entry point initializes the ent-live entry point with the host's
     * plug-in manager: its init step registers the plugin_ent_live_client table, whose component
     * provider then makes the room's components, puts its apis in CoreApiManager, sets the ent-live
     * rooms as the room upgrades (a room made then carries the ent-live component factories).
     */
    @Test
    public void startRegistersTheEntLiveClientTable() throws Exception {
        // The activity serves as the host of the ComponentRoot built below.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgramStart.start();

        assertTrue(PluginInitImpl.INSTANCE.isPluginReady("plugin_live_init"));
        IMobileLiveComponentProvider provider = DartsApi.getDartsNullable(IMobileLiveComponentProvider.class);
        // The provider found in Darts makes the text sticker component as its guide component.
        assertTrue(provider.createGuideComponent() instanceof TextStickerComponent);
        assertTrue(ViewingRoomProcessor.getInstance().upgradeRooms.contains(FullBaseViewingRoom.class));
        assertTrue(ViewingRoomProcessor.getInstance().upgradeRooms.contains(UnionFullViewingRoom.class));
        assertTrue(CoreApiManager.getInstance().getApi(PluginCenterApi.class) instanceof PluginCenterApiImpl);
        // The entry point's listener added the union and effect tables to the start's two.
        assertTrue(DartsLauncher.mMarket.keySet().containsAll(tables[6].getDartsMap().keySet()));
        assertTrue(DartsLauncher.mMarket.keySet().containsAll(tables[7].getDartsMap().keySet()));

        // A room made now is upgraded to the ent-live rooms, which hand their component factories
        // to the room's maker; the client factory makes the revenue room component.
        ComponentsMaker maker = new ComponentsMaker(new ComponentsFactoryIpml_livebaseapi());
        // createViewingRoom applies the registered upgrade rooms to this room, and they hand their
        // factories to the maker.
        ViewingRoomProcessor.getInstance().createViewingRoom(
                new BaseViewingRoom(new ComponentRoot(activity, maker), new Bundle()));
        // The maker holds factory instances, so their classes are collected for the membership
        // checks.
        Set<Class> factories = new HashSet<>();
        for (Object factory : maker.factories) {
            factories.add(factory.getClass());
        }
        assertTrue(factories.contains(ComponentsFactoryIpml_plugin_ent_live_client.class));
        assertTrue(factories.contains(ComponentsFactoryIpml_entliveunionimpl.class));
        // getComponent asks the maker's factories for a LiveComponent, which the client factory
        // provides.
        assertTrue(maker.getComponent(LiveComponent.class) instanceof LiveComponent);
    }
}
