/*
 * Runs ExampleHost through the entrance start with InternalApiBridge answering PreJoinChannelCmd.
 * It checks that a channel-config request for sid 1001 and ssid 1002 reaches a MockWebServer and
 * that the parsed bulletin appears in FakeDataManager's channel config. An interceptor on an
 * OkHttpClient, written into MiniOkHttpClientUtils' static field by reflection, sends every
 * request to the local server. tearDown puts back the client, both bridge providers, the entrance
 * init flag and the fake data state, then shuts the server down.
 */
package com.yy.minlib.fake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.searchbox.valrelin.entrance.NpsPluginEntryPoint;
import com.yy.minlib.fake.channelcfg.data.MiniLibChannelCfg;
import com.yy.minlib.http.MiniOkHttpClientUtils;
import com.yy.minlib.newfake.FakeDataManagerProxy;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.YY2UnionBasicInfoAction;
import com.yy.mobile.internal.yy2union.YY2UnionCommonInfoAction;

import com.yy.mobile.testing.PluginScreen;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The host asks the entrance, while it starts, to join a room early (PreJoinChannelCmd): the
 * lightweight room overlay asks the mini-SDK server for that room's config. The host's own OkHttp
 * client, handed to the mini library, sends the mini-SDK host to a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class PreJoinChannelConfigTest {
    // The plug-in door's start below sets its own framework; the program's is put back after.
    @Rule
    public final PluginScreen screen = new PluginScreen();
    /**
     * Read when the test object is built, before the test registers its own providers, so tearDown
     * can register these again.
     */
    private final YY2UnionCommonInfoAction commonInfoBefore = InternalApiBridge.INSTANCE.getApi(YY2UnionCommonInfoAction.class);
    private final YY2UnionBasicInfoAction basicInfoBefore = InternalApiBridge.INSTANCE.getApi(YY2UnionBasicInfoAction.class);

    private final MockWebServer server = new MockWebServer();
    private Field clientField;
    private Object clientBefore;

    @After
    public void tearDown() throws Exception {
        NpsPluginEntryPoint.INSTANCE.hasInit = false;
        if (clientField != null) {
            clientField.set(null, clientBefore);
        }
        InternalApiBridge.INSTANCE.register(YY2UnionCommonInfoAction.class, () -> commonInfoBefore);
        InternalApiBridge.INSTANCE.register(YY2UnionBasicInfoAction.class, () -> basicInfoBefore);
        FakeDataManagerProxy.INSTANCE.reset();
        server.shutdown();
    }

    @Test
    public void preJoinedRoomGetsItsConfigFromTheMiniSdkServer() throws Exception {
        // Served for the channel-config path. tpl equals the template id in the pre-join map, and
        // the bulletin's single "welcome" entry is what the last assertion reads back.
        String config = "{\"code\":0,\"message\":\"\",\"data\":{\"tpl\":16777217,"
                + "\"background\":{\"img\":\"\",\"color\":\"\"},\"publicChat\":{\"backgroundColor\":\"#51000000\","
                + "\"bulletinColor\":\"#8de0ff\",\"nickColor\":\"#ffe187\",\"contentColor\":\"#ffffff\","
                + "\"boldStyle\":true,\"bulletin\":{\"infos\":[\"welcome\"]}}}}";
        // A copy-on-write list, because the dispatcher adds paths on the server's threads while
        // the test reads the list on its own thread.
        List<String> asked = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                // The path is recorded before it is matched, so the failure message lists every
                // request. Only paths starting with the channel-config query get the body; all
                // others get 404.
                return request.getPath().startsWith("/mini/channelConfig?")
                        ? new MockResponse().setBody(config) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        HttpUrl local = server.url("/");
        // The interceptor keeps the path and query and replaces only the scheme, host and port
        // with the local server's, so a request to any host lands on the mock server.
        OkHttpClient hostClient = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request()
                .newBuilder().url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build())
                .build())).build();
        // The mini library keeps the first client it is handed; earlier starts in this process may
        // have handed theirs.
        clientField = MiniOkHttpClientUtils.class.getDeclaredField("okHttpClient");
        clientField.setAccessible(true);
        // The current client is saved before it is overwritten so tearDown can write it back.
        clientBefore = clientField.get(null);
        clientField.set(null, hostClient);
        // The basic-info provider returns fixed version strings and an empty cloud control URL.
        InternalApiBridge.INSTANCE.register(YY2UnionBasicInfoAction.class, () -> new YY2UnionBasicInfoAction() {
            @Override
            public String getHostVersionName() {
                return "13.0.0";
            }

            @Override
            public String getHostVersionCode() {
                return "130000";
            }

            @Override
            public String getCloudControlUrl() {
                return "";
            }
        });
        Map<String, String> preJoin = new HashMap<>();
        preJoin.put("PreJoinChannelType", "mix");
        preJoin.put("PreJoinChannelSid", "1001");
        preJoin.put("PreJoinChannelSsid", "1002");
        preJoin.put("PreJoinChannelAnchorId", "7");
        preJoin.put("PreJoinChannelTemplateId", "16777217");
        // Only the PreJoinChannelCmd command gets the pre-join map; every other command gets an
        // empty map.
        InternalApiBridge.INSTANCE.register(YY2UnionCommonInfoAction.class,
                () -> params -> "PreJoinChannelCmd".equals(params.get("command")) ? preJoin : Collections.emptyMap());

        // The entrance's start runs again, also after an earlier start in this process.
        NpsPluginEntryPoint.INSTANCE.hasInit = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The sid and ssid passed here match the pre-join map's PreJoinChannelSid and
        // PreJoinChannelSsid.
        new ExampleHost(activity).run(1001L, 1002L);

        MiniLibChannelCfg answer = null;
        // Polls at most 100 times, idling the main looper so posted callbacks run and then
        // sleeping 50 ms, which is about 5 seconds of waiting. It stops as soon as the config
        // value is non-null.
        for (int i = 0; i < 100 && answer == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            answer = FakeDataManager.INSTANCE.getChannelCfgData().getValue();
        }
        assertNotNull(answer);
        // The prefix requires sid and then ssid as the first query parameters. The recorded paths
        // are the failure message.
        assertTrue(asked.toString(), asked.stream().anyMatch(path -> path.startsWith("/mini/channelConfig?sid=1001&ssid=1002&")));
        assertEquals(Collections.singletonList("welcome"), answer.getPublicChat().getBulletin().getInfos());
    }
}
