package com.duowan.mobile.basemedia.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.baidu.searchbox.host.ExampleHost;
import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.template.TemplateSelector;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.garvato.core.UrlSettings;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.framework$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.config.HttpNetConfigImp;
import com.yy.mobile.plugin.livebasemedia.BasePluginEntryPoint;
import com.yy.mobile.plugin.livebasemedia.PluginEntryPoint;
import com.yy.mobile.plugin.main.events.CancelJoinLastChannelEvent;
import com.yy.mobile.testing.PluginScreen;

import com.yy.mobile.testing.ProgramStart;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tv.athena.util.RuntimeInfo;

@RunWith(RobolectricTestRunner.class)
public class UniversalToChannelServiceTest {

    private final MockWebServer server = new MockWebServer();
    private final String tplListUrl = UrlSettings.lynkTplListUrl;
    @Rule
    public final PluginScreen screen = new PluginScreen();

    @After
    public void tearDown() throws Exception {
        TemplateSelector.getInstance().setActivityFlag(false);
        ApiManager.INSTANCE.setChannelApi(null);
        RequestManager.getInstance().release();
        UrlSettings.lynkTplListUrl = tplListUrl;
        server.shutdown();
    }

    /** The starts the route rests on, in the order the bundles run them; gives the page joins start from. */
    private Activity startLiveroom() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The program's start (runtime info, version, router); the entrance's plug-in framework.
        ProgramStart.start();
        Application app = screen.open();
        DartsApi.init(new unionminlibrary$$$DartsFactory$$$proxy());
        // The yylib bundle's ycloud start registers its tables (the mobile-live shield among them).
        com.yy.mobile.plugin.ycloud.PluginEntryPoint.INSTANCE.initialize(new ExampleHost(activity));
        com.yy.mobile.plugin.ycloud.BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        // The livebasemedia start's init step: its tables, its route table, then initBaseMedia.
        PluginEntryPoint.INSTANCE.initialize(null);
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        ARouter.getInstance().inject(BasePluginEntryPoint.INSTANCE);
        ARouter.getInstance().addPluginRouteMap(BasePluginEntryPoint.INSTANCE.mPluginInitalizer);
        BasePluginEntryPoint.INSTANCE.initBaseMedia();
        // The joined channel's template list is asked of a local server (yylib's start sets http up).
        DartsApi.init(new framework$$$DartsFactory$$$proxy(), new unionframework$$$DartsFactory$$$proxy());
        HttpNetConfigImp httpConfig = new HttpNetConfigImp();
        httpConfig.setContext(app);
        httpConfig.setCacheDir("garvato/http");
        RequestManager.getInstance().init(httpConfig);
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        UrlSettings.lynkTplListUrl = server.url("/tpl/list").toString();
        return activity;
    }

    /**
     * A join goes by the route garvato://Live/Template, which the livebasemedia start's route table
     * binds to UniversalToChannelService: it joins the channel and opens the room screen.
     */
    @Test
    public void templateRouteJoinsTheChannelAndOpensTheRoomScreen() throws Exception {
        Activity activity = startLiveroom();

        JoinChannelIntent.newBuilder(54880976L, 2710000L).setTemplateId("33554533").build2().join(activity);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTemplateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(54880976L, started.getLongExtra("channel_sid", 0));
        assertEquals(2710000L, started.getLongExtra("channel_ssid", 0));
        assertEquals("33554533", started.getStringExtra("channel_templateId"));
    }

    /**
     * A join that names its anchor only in the extend info, as home links do, hands the room
     * screen that anchor's uid, a 64-bit one too.
     */
    @Test
    public void anchorUidGivenOnlyInTheExtendInfoReachesTheRoomScreen() throws Exception {
        Activity activity = startLiveroom();

        JoinChannelIntent.newBuilder(54880976L, 2710000L).setTemplateId("33554533")
                .setExtendInfo(Collections.singletonMap("channel_anchor_uid", "3000000001")).build2().join(activity);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTemplateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3000000001L, started.getLongExtra("channel_anchor_uid", 0));
    }

    /**
     * While the template selector is open a join waits 650 ms before the room opens; a cancel of
     * the last join (as the host sends it) drops the waiting one.
     */
    @Test
    public void joinWhileTheTemplateSelectorIsOpenWaitsAndACancelDropsIt() throws Exception {
        Activity activity = startLiveroom();
        TemplateSelector.getInstance().setActivityFlag(true);

        JoinChannelIntent.newBuilder(54880976L, 2710000L).setTemplateId("33554533").build2().join(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(TemplateSelector.getInstance().isStartActivityPending());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(LiveTemplateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        JoinChannelIntent.newBuilder(54880976L, 2710001L).setTemplateId("33554533").build2().join(activity);
        shadowOf(Looper.getMainLooper()).idle();
        RxBus.getDefault().post(new CancelJoinLastChannelEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TemplateSelector.getInstance().isStartActivityPending());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
