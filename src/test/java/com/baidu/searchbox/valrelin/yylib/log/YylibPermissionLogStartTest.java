package com.baidu.searchbox.valrelin.yylib.log;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.baidu.nps.utils.ContextHolder;
import com.baidu.searchbox.host.ExampleHost;
import com.baidu.searchbox.valrelin.yylib.NpsPluginEntryPoint;
import com.yanzhenjie.permission.logger.PMLog;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.core.FrameworkDartFactoryInject;
import com.yy.mobile.core.MinLibDartFactoryInject;
import com.yy.mobile.core.UnionMinLibDartFactoryInject;
import com.yy.mobile.util.log.MLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

import tv.athena.core.axis.Axis;
import tv.athena.live.channel.IChannelService;

/**
 * The yylib bundle's start, loaded as the host loads it, hands the permission library its logger in
 * postInitialize's async block; the library's lines then reach MLog. Hydra's JNI class is
 * instrumented as in SdkAdapterStartTest (sandbox of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.renvaza._internal"})
public class YylibPermissionLogStartTest {

    private final PMLog.ILog loggerBefore = PMLog.logger;
    private final String hostId = HostId.getHostId();
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final boolean frameworkBefore = FrameworkDartFactoryInject.INSTANCE.getHasInit();
    private final boolean minLibBefore = MinLibDartFactoryInject.INSTANCE.getHasInit();
    private final boolean unionMinLibBefore = UnionMinLibDartFactoryInject.INSTANCE.getHasInit();

    @After
    public void tearDown() {
        PMLog.logger = loggerBefore;
        com.baidu.searchbox.valrelin.entrance.NpsPluginEntryPoint.INSTANCE.hasInit = false;
        NpsPluginEntryPoint.INSTANCE.hasInit = false;
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        FrameworkDartFactoryInject.INSTANCE.setHasInit(frameworkBefore);
        MinLibDartFactoryInject.INSTANCE.setHasInit(minLibBefore);
        UnionMinLibDartFactoryInject.INSTANCE.setHasInit(unionMinLibBefore);
        RxJavaPlugins.reset();
        HostId.setHostId(hostId);
        Axis.Companion.destroyService(IChannelService.class);
    }

    @Test
    public void yylibStartRoutesPermissionLogToMLog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExampleHost host = new ExampleHost(activity);
        ContextHolder.setApplication(activity.getApplication());
        // What the host gives the plug-ins: its version.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0";
        // The entrance's start comes first: it opens the file log and sets the plug-in runtime.
        host.load(ExampleHost.ENTRANCE_BUNDLE).initialize(host);

        // The union host ("1"): the ycloud start loads no decoder libraries.
        HostId.setHostId("1");
        // ARouter's own services group, which the app's build registers (no dex to scan here).
        LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());

        host.load("com.baidu.searchbox.valrelin.yylib").initialize(host);
        // postInitialize hands the logger over on the IO pool.
        long until = System.currentTimeMillis() + 20000;
        while (!(PMLog.logger instanceof PMLogger) && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }

        assertTrue(String.valueOf(PMLog.logger), PMLog.logger instanceof PMLogger);
        PMLog.info("request %s granted", "CAMERA");
        MLog.flushLogs();
        String text = new String(Files.readAllBytes(new File(MLog.getLatestLogPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("AndPermission: request CAMERA granted"));
    }
}
