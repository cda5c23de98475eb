package com.baidu.searchbox.valrelin.yylib.init.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.yy.abtest.YYABTestSDK;
import com.yy.abtest.core.YYABTestClient;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.testing.ProgramStart;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * yylib's A/B step (DelayPrimaryTask.initAbTest) on a first launch: the start allows privacy before
 * it, so the A/B client starts; asked again (as once privacy is allowed) it asks the experiment
 * server for its layers and answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class AbTestInitHelperTest {
    private static final String LAYER = "yy_android_r20_layer";

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        YYABTestClient.sUrl = "";
    }

    /** Before the A/B step, a group value read (as ABStorage makes) answers empty. */
    @Test
    public void groupValueBeforeTheStepIsEmpty() {
        assertEquals("", new YYABTestClient().getGroupValue(LAYER));
    }

    @Test
    public void startFetchesTheLayersOverHttp() throws Exception {
        ProgramStart.start();
        server.start();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":{\"" + LAYER
                + "\":{\"testId\":\"t1\",\"val\":{\"action\":2}}}}"));
        YYABTestSDK.getClient().config().setUrl(server.url("/api/experiment").toString());

        AbTestInitHelper.INSTANCE.initAbTest();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("the A/B client asked nothing", request);
        assertEquals("/api/experiment", request.getRequestUrl().encodedPath());
        assertEquals(AppidPlatform.getSecondaryAppId(), request.getRequestUrl().queryParameter("appid"));
        for (int i = 0; i < 250 && (YYABTestSDK.getClient().getLayerJson(LAYER) == null
                || YYABTestSDK.getClient().getLayerJson(LAYER).optInt("action") != 2); i++) {
            Thread.sleep(20);
        }
        assertEquals(2, YYABTestSDK.getClient().getLayerJson(LAYER).optInt("action"));
    }
}
