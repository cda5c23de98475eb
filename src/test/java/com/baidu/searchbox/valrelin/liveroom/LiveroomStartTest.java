package com.baidu.searchbox.valrelin.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.baidu.searchbox.host.ExampleHost;
import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.channel.ChannelProcessor;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.entlive.BasePluginEntryPoint;
import com.duowan.mobile.main.kinds.KindsManager;
import com.garvato.core.CoreFactory;
import com.garvato.core.UrlSettings;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.live.template.ILiveTemplateCore;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.android.sniper.apt.darts.basemediaunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.webviewbiz$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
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
import com.yy.mobile.liveapi.stickertext.core.StickerTextCore;
import com.yy.mobile.livebasebiz.component.UnionBaseViewingRoom;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.store.AbstractStore;
import com.yy.mobile.plugin.livebasebiz.templateconfig.BizViewingRoomNew;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManagerEx;
import com.yy.mobile.start.ParallelInit;
import com.yy.mobile.task.StartupManager;
import com.yy.mobile.plugin.manager.Plugin;
import com.yy.mobile.plugin.manager.PluginUpdateProxy;
import com.yy.mobile.plugin.manager.CompletingPluginUpdater;
import com.yy.mobile.ui.ylink.FullBaseViewingRoom;
import com.yy.mobile.testing.RouterStart;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tv.athena.live.request.internal.BroadcastStorage;

@RunWith(RobolectricTestRunner.class)
public class LiveroomStartTest {
    // Clears the route tables (and the main table's interceptors) the starts load.
    @Rule
    public final RouterStart router = new RouterStart();

    private final MockWebServer server = new MockWebServer();
    private final String tplListUrl = UrlSettings.lynkTplListUrl;
    private final Set<String> broadcastsBefore = new HashSet<>();
    private final Set<Class> marketBefore = new HashSet<>();
    private final Set<Class> processorsBefore = new HashSet<>(AbstractStore.processors.keySet());
    private final IEntCore savedEntCore = CoreFactory.entCore;
    private final int phoneType = BasicConfig.getInstance().phoneType;
    private final int defaultPhoneType = BasicConfig.getInstance().defaultPhoneType;
    private ExampleHost host;
    private IPluginEntryPoint liveroom;
    private Disposable coresRequested;

    @After
    public void tearDown() throws Exception {
        if (liveroom != null) {
            liveroom.terminate(host);
        }
        // The next start runs the bundle's starts again and makes the main start's StartupManager
        // afresh, with new steps.
        NpsPluginEntryPoint.INSTANCE.hasInit = false;
        StartupManager.instance = null;
        StartupManager.steps.clear();
        RxJavaPlugins.reset();
        BasePluginEntryPoint.INSTANCE.setListener(null);
        ViewingRoomProcessor.getInstance().downgradeRoomClz(FullBaseViewingRoom.class);
        ViewingRoomProcessor.getInstance().downgradeRoomClz(UnionFullViewingRoom.class);
        ViewingRoomProcessor.getInstance().downgradeRoomClz(BizViewingRoomNew.class);
        ViewingRoomProcessor.getInstance().downgradeRoomClz(UnionBaseViewingRoom.class);
        ParallelInit.INSTANCE.setInit(null);
        ApiManager.INSTANCE.setChannelApi(null);
        RequestManager.getInstance().release();
        UrlSettings.lynkTplListUrl = tplListUrl;
        server.shutdown();
        if (coresRequested != null) {
            coresRequested.dispose();
        }
        ((EventCompat) DartsApi.getDartsNullable(IGiftServiceApi.class)).onEventUnBind();
        StickerTextCore.getInstance().onEventUnBind();
        for (String key : new ArrayList<>(BroadcastStorage.INSTANCE.getAllBroadcasts().keySet())) {
            if (!broadcastsBefore.contains(key)) {
                BroadcastStorage.INSTANCE.removeBroadcast(key);
            }
        }
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
        // The main start's store processors (the home pages' multi-line one) go with it.
        AbstractStore.processors.keySet().retainAll(processorsBefore);
        CoreFactory.entCore = savedEntCore;
        // The ent-live start rates the phone by its memory.
        BasicConfig.getInstance().phoneType = phoneType;
        BasicConfig.getInstance().defaultPhoneType = defaultPhoneType;
    }

    /**
     * The host loads the liveroom bundle's entry point by name and initializes it: the livebasebiz,
     * main and ent-live starts run, the ent-live component provider's table is registered, the
     * main start's StartupManager runs and, 5 s on, the game plug-in is activated.
     */
    @Test
    public void hostLoadsTheLiveroomBundleAndItsStartsRun() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The yylib bundle's start sets the app context and ARouter up before the liveroom bundle.
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        PackageInfo packageInfo = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        packageInfo.versionName = "1.0";
        ARouter.init(app);
        LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        // The entrance's minlib table and the yylib bundle's livebasemedia, livebasesdk and ycloud
        // starts register their tables and A/B modules first.
        FrameworkDartFactoryInject.INSTANCE.init();
        HomeapiunionDartFactoryInject.INSTANCE.init();
        marketBefore.addAll(DartsLauncher.mMarket.keySet());
        DartsApi.init(new basemediaunionimpl$$$DartsFactory$$$proxy(), new webviewbiz$$$DartsFactory$$$proxy(),
                new ycloud$$$DartsFactory$$$proxy(), new unionminlibrary$$$DartsFactory$$$proxy());
        CoreFactory.entCore = null;
        AthRoomManagerEx.INSTANCE.initLivePlatform();
        ApiManager.INSTANCE.setChannelApi(ChannelProcessor.INSTANCE);
        KindsManager.registerModuleArray(com.yy.mobile.plugin.ycloud.BuildConfig.MODULE_NAMES);
        // As yylib's DelayPrimaryTask sets up the global store and the http client; the room
        // template list is asked of a local server.
        YYStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>());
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
        // The yylib bundle's start hands the plug-in updater over; the game plug-in's activation,
        // 5 s after the liveroom start, ends within the start here (io work runs on this thread).
        PluginUpdateProxy.INSTANCE.initialize(new ActivatingUpdater());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        CountDownLatch cores = new CountDownLatch(1);
        coresRequested = RxBus.getDefault().register(EntLiveGetCoreEvent.class).subscribe(e -> cores.countDown());

        liveroom = host.load("com.baidu.searchbox.valrelin.liveroom");
        liveroom.initialize(host);
        assertTrue(cores.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(NpsPluginEntryPoint.INSTANCE.hasInit);
        assertTrue(StartupManager.getInstance().started.get());
        assertTrue(PluginInitImpl.INSTANCE.isPluginReady("plugin_live_init"));
        assertTrue(ViewingRoomProcessor.getInstance().upgradeRooms.contains(UnionFullViewingRoom.class));
        assertTrue(host.query(ILiveTemplateCore.class) != null);

        assertEquals(Collections.singletonList(Plugin.BdGame.getId()), activated);

        liveroom.terminate(host);
        assertNull(host.query(ILiveTemplateCore.class));
    }

    private final List<String> activated = new ArrayList<>();

    private class ActivatingUpdater extends CompletingPluginUpdater {
        ActivatingUpdater() {
            super("host");
        }

        @Override
        public Completable activePlugin(String pluginId, Map<String, String> reportInfo) {
            activated.add(pluginId);
            return Completable.complete();
        }
    }
}
