package com.baidu.searchbox.valrelin.yylib.init.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.yy.abtest.YYABTestSDK;
import com.yy.abtest.core.YYABTestClient;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.AllowPrivacyUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * yylib's A/B step (DelayPrimaryTask.initAbTest) with the privacy terms agreed: the A/B client
 * starts, asks the experiment server for its layers, answers them and keeps them in its cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AbTestInitHelperTest {
    private static final String LAYER = "yy_android_r20_layer";

    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final MockWebServer server = new MockWebServer();
    private boolean debuggableBefore;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        // An installed app has a version name (the A/B client sends it); the test manifest has none.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "8.4.9";
        debuggableBefore = BasicConfig.getInstance().isDebuggable();
        BasicConfig.getInstance().setDebuggable(false);
        DartsApi.init(new unionminlibrary$$$DartsFactory$$$proxy());
        AllowPrivacyUtil.cachedAllowPrivacy = true;
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        YYABTestClient.sUrl = "";
        AllowPrivacyUtil.cachedAllowPrivacy = null;
        BasicConfig.getInstance().setDebuggable(debuggableBefore);
        Field hasInit = AbTestInitHelper.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, new AtomicBoolean(false));
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void startFetchesTheLayersOverHttpAndCachesThem() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":{\"" + LAYER
                + "\":{\"testId\":\"t1\",\"val\":{\"action\":2}}}}"));
        YYABTestSDK.getClient().config().setUrl(server.url("/api/experiment").toString());

        AbTestInitHelper.INSTANCE.initAbTest();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("the A/B client asked nothing", request);
        assertEquals("/api/experiment", request.getRequestUrl().encodedPath());
        assertEquals(AppidPlatform.getSecondaryAppId(), request.getRequestUrl().queryParameter("appid"));
        SharedPreferences cache = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ABTEST_LAYER_CONFIG", Context.MODE_PRIVATE);
        for (int i = 0; i < 250 && !cache.contains(LAYER); i++) {
            Thread.sleep(20);
        }
        assertEquals(2, YYABTestSDK.getClient().getLayerJson(LAYER).optInt("action"));
        assertTrue(cache.getString(LAYER, "").contains("\"action\":2"));
    }
}
