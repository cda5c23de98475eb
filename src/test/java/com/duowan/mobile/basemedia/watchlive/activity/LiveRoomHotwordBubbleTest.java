package com.duowan.mobile.basemedia.watchlive.activity;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.duowan.mobile.main.kinds.ABStorageCache;
import com.yy.abtest.YYABTestSDK;
import com.yy.minlib.u2yimpl.HostJoinChannelTest;
import com.yy.mobile.livebizwrapper.hotword.HotwordBubbleView;
import com.yy.union.builtin.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The room's hot-word bubble. Its servers (the bubble rules, which the program's start fetches, and
 * the hot-word config the room asks for on its join) are played as LiveRoomShareGuideTest plays
 * them, in place before the start, so this class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomHotwordBubbleTest {
    private static final String LAYER = "yy_android_21_zdcjhrcqp";
    private final LiveRoomFromHostJoinTest hostJoin = new LiveRoomFromHostJoinTest();

    @After
    public void leaveTheRoom() {
        hostJoin.leaveTheRoom();
    }

    /**
     * Signed in and in the hot-word experiment's group, the joined room shows the bubble with the
     * config's word for the channel's scene; a finger on the word sends it: it reaches the signal
     * server.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fingerOnTheBubblesWordSendsIt() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("/standard/all", "{\"code\":0,\"message\":\"ok\",\"data\":{\"bubbleStandards\":["
                + "{\"id\":2,\"largestShowTime\":10,\"standardCode\":\"UnionHotwordBubbleType\",\"sort\":2}]}}");
        answers.put("/haokanChannelBaseOpt/hotWordsBubbleConfig", "{\"code\":0,\"message\":\"ok\",\"data\":{\"state\":1,\"maxPerEnter\":2,"
                + "\"dayLimit\":3,\"dayCountLimit\":3,\"scenesBubble\":[{\"sid\":73001234,\"word\":\"主播唱得真好听\",\"scenes\":1,\"subScenes\":1}]}}");
        answers.put("/haokanChannelBaseOpt/enterGetChannelContentScenes", "{\"code\":0,\"message\":\"ok\",\"data\":{\"type\":1}}");
        MockWebServer servers = LiveRoomShareGuideTest.playServers(answers);
        try {
            ExampleHost.signIn("open-9", "Cy");
            hostJoin.joinTheRoom();
            // The A/B SDK puts the user in the experiment's group before the room's join is answered.
            YYABTestSDK.client.setLayerConfig(LAYER, new JSONObject().put("action", 1));
            ABStorageCache.INSTANCE.getIntCache().remove(LAYER);
            // signed in while the room enters its channel, the program joins again as the user
            HostJoinChannelTest.awaitJoin();
            HostSignInTest.answerSignIn("open-9", 2000009012L);
            HostJoinChannelTest.answerJoined(HostJoinChannelTest.awaitJoin());

            View window = hostJoin.room.getWindow().getDecorView();
            View bubble = null;
            for (int i = 0; i < 100 && bubble == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                bubble = LiveRoomFromHostJoinTest.shownView(window, view -> view instanceof HotwordBubbleView);
            }
            assertNotNull("the hot-word bubble shows", bubble);
            hostJoin.tap(bubble.findViewById(R.id.bubblewordTv));
            assertNotNull("the word reaches the signal server", LiveRoomSignedInTest.awaitTextAtTheServer("主播唱得真好听"));
        } finally {
            LiveRoomShareGuideTest.stopServers(servers);
            YYABTestSDK.client.mExptConfigMap.remove(LAYER);
            ABStorageCache.INSTANCE.getIntCache().remove(LAYER);
        }
    }
}
