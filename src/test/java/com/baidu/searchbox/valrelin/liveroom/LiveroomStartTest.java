package com.baidu.searchbox.valrelin.liveroom;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.baidu.searchbox.host.ExampleHost;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.entlive.BasePluginEntryPoint;
import com.duowan.mobile.main.kinds.KindsManager;
import com.garvato.core.UrlSettings;
import com.garvato.core.live.template.ILiveTemplateCore;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.basebizunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.basemediaunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.effectapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.entliveunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.livebizwrapper$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.main$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.mainapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_client$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.valreLinImpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.webviewbiz$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.FrameworkDartFactoryInject;
import com.yy.mobile.entlive.component.UnionFullViewingRoom;
import com.yy.mobile.homeapi.unionhomeapi.factory.HomeapiunionDartFactoryInject;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.config.HttpNetConfigImp;
import com.yy.mobile.init.PluginInitImpl;
import com.yy.mobile.liveapi.mobilelive.api.mobileliveapi.IMobileLiveComponentProvider;
import com.yy.mobile.liveapi.stickertext.core.StickerTextCore;
import com.yy.mobile.livebasebiz.component.UnionBaseViewingRoom;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.plugin.livebasebiz.templateconfig.BizViewingRoomNew;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManagerEx;
import com.yy.mobile.start.ParallelInit;
import com.yy.mobile.ui.ylink.FullBaseViewingRoom;
import com.yy.textsticker.TextStickerComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tv.athena.live.request.internal.BroadcastStorage;

@RunWith(RobolectricTestRunner.class)
public class LiveroomStartTest {

    private final DartsFactory[] tables = {new basemediaunionimpl$$$DartsFactory$$$proxy(), new webviewbiz$$$DartsFactory$$$proxy(),
            new ycloud$$$DartsFactory$$$proxy(),
            new plugin_ent_live_client$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy(),
            new entliveunionimpl$$$DartsFactory$$$proxy(), new effectapi$$$DartsFactory$$$proxy(),
            new mainapi$$$DartsFactory$$$proxy(), new main$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy(),
            new livebasebiz$$$DartsFactory$$$proxy(), new livebizwrapper$$$DartsFactory$$$proxy(),
            new valreLinImpl$$$DartsFactory$$$proxy(), new basebizunionimpl$$$DartsFactory$$$proxy()};
    private final MockWebServer server = new MockWebServer();
    private final String tplListUrl = UrlSettings.lynkTplListUrl;
    private final Set<String> broadcastsBefore = new HashSet<>();
    private ExampleHost host;
    private IPluginEntryPoint liveroom;

    @After
    public void tearDown() throws Exception {
        if (liveroom != null) {
            liveroom.terminate(host);
        }
        NpsPluginEntryPoint.INSTANCE.hasInit = false;
        BasePluginEntryPoint.INSTANCE.setListener(null);
        ViewingRoomProcessor.getInstance().downgradeRoomClz(FullBaseViewingRoom.class);
        ViewingRoomProcessor.getInstance().downgradeRoomClz(UnionFullViewingRoom.class);
        ViewingRoomProcessor.getInstance().downgradeRoomClz(BizViewingRoomNew.class);
        ViewingRoomProcessor.getInstance().downgradeRoomClz(UnionBaseViewingRoom.class);
        ParallelInit.INSTANCE.setInit(null);
        RequestManager.getInstance().release();
        UrlSettings.lynkTplListUrl = tplListUrl;
        server.shutdown();
        // The low-level step's sticker core registered its screen-text broadcast.
        StickerTextCore.getInstance().onEventUnBind();
        for (String key : new ArrayList<>(BroadcastStorage.INSTANCE.getAllBroadcasts().keySet())) {
            if (!broadcastsBefore.contains(key)) {
                BroadcastStorage.INSTANCE.removeBroadcast(key);
            }
        }
        for (DartsFactory table : tables) {
            DartsLauncher.mMarket.keySet().removeAll(table.getDartsMap().keySet());
        }
    }

    /**
     * The host loads the liveroom bundle's entry point by name and initializes it; its livebasebiz,
     * main and ent-live starts run. The ent-live init step registers the plugin_ent_live_client
     * table, whose component provider then makes the room's components, sets the ent-live rooms as
     * the room upgrades and hands the host the template core, which terminate takes back.
     */
    @Test
    public void hostStartRegistersTheEntLiveClientTable() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The yylib bundle's start sets the app context and ARouter up before the liveroom bundle.
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        PackageInfo packageInfo = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        packageInfo.versionName = "1.0";
        ARouter.init(app);
        LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        // The yylib bundle's livebasemedia, livebasesdk and ycloud starts register their tables and
        // A/B modules first.
        DartsApi.init(tables[0], tables[1], tables[2]);
        AthRoomManagerEx.INSTANCE.initLivePlatform();
        // As yylib's DelayPrimaryTask sets up the global store and the http client; the room
        // template list is asked of a local server.
        YYStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>());
        FrameworkDartFactoryInject.INSTANCE.init();
        HomeapiunionDartFactoryInject.INSTANCE.init();
        KindsManager.registerModuleArray(com.yy.mobile.plugin.ycloud.BuildConfig.MODULE_NAMES);
        HttpNetConfigImp httpConfig = new HttpNetConfigImp();
        httpConfig.setContext(app);
        httpConfig.setCacheDir("garvato/http");
        RequestManager.getInstance().init(httpConfig);
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        UrlSettings.lynkTplListUrl = server.url("/tpl/list").toString();
        ParallelInit.INSTANCE.setInit(PluginInitImpl.INSTANCE);
        broadcastsBefore.addAll(BroadcastStorage.INSTANCE.getAllBroadcasts().keySet());
        host = new ExampleHost(activity);

        liveroom = host.load("com.baidu.searchbox.valrelin.liveroom");
        liveroom.initialize(host);

        assertTrue(PluginInitImpl.INSTANCE.isPluginReady("plugin_live_init"));
        IMobileLiveComponentProvider provider = DartsApi.getDartsNullable(IMobileLiveComponentProvider.class);
        assertTrue(provider.createGuideComponent() instanceof TextStickerComponent);
        assertTrue(ViewingRoomProcessor.getInstance().upgradeRooms.contains(FullBaseViewingRoom.class));
        assertTrue(ViewingRoomProcessor.getInstance().upgradeRooms.contains(UnionFullViewingRoom.class));
        assertTrue(host.query(ILiveTemplateCore.class) != null);

        liveroom.terminate(host);
        assertNull(host.query(ILiveTemplateCore.class));
    }
}
