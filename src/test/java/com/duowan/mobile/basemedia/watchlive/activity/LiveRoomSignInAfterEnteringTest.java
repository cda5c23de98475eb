/*
 * Signs the host's user in while the room is joining, so the program sends a second session join
 * under the account. The test gathers both joins from the signal server, answers only the second,
 * and pushes a chat line from uid 101. It then idles past the first join's timeout and checks the
 * channel state and the chat rows again. Each step relies on the shared hostJoin helper's room,
 * which the @After method leaves.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.bratevik.jni.SignalServer;
import com.bratevik.jni.YYSdkNative;
import com.bratevik.outlet.SessRequest;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChannelState;
import com.yy.minlib.u2yimpl.HostJoinChannelTest;
import com.yy.mobile.plugin.livebasebiz.publicmessage.BizPublicMessageComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The host's user, signed in after entering the room: the room leaves and joins again under the account. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomSignInAfterEnteringTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own helper and room.
     */
    private final LiveRoomFromHostJoinTest hostJoin = new LiveRoomFromHostJoinTest();

    @After
    public void leaveTheRoom() {
        hostJoin.leaveTheRoom();
    }

    /**
     * Only the join under the account is answered; the first one, replaced and never answered, times
     * out 20 s after it was sent: the room stays joined and its chat keeps its rows.
     */
    @Test
    public void replacedJoinsTimeoutLeavesTheRoomJoinedAndItsChat() throws Exception {
        ExampleHost.signIn("open-9", "Cy");
        hostJoin.joinTheRoom();
        // The answer comes after joinTheRoom has started the first join, which is what makes the
        // program join a second time.
        HostSignInTest.answerSignIn("open-9", 2000009012L);
        List<YYSdkNative.Request> joins = new ArrayList<>();
        // Polls for up to 50 × 100 ms = 5 s and stops once two joins are seen. Only module 1
        // session joins count; other requests are skipped.
        for (int i = 0; i < 50 && joins.size() < 2; i++) {
            LiveRoomFromHostJoinTest.settle(100);
            for (YYSdkNative.Request request : SignalServer.take(YYSdkNative.Request.class)) {
                if (request.modType == 1 && request.reqType == SessRequest.SessJoinReq.rtype) {
                    joins.add(request);
                }
            }
        }
        assertEquals("the room joins again under the account", 2, joins.size());
        // Index 1 is the join under the account; the first join is left unanswered on purpose.
        HostJoinChannelTest.answerJoined(joins.get(1));
        LiveRoomFromHostJoinTest.settle(3000);
        LiveRoomFromHostJoinTest.pushChannelText(101L, "alice", "hello");
        for (int i = 0; i < 50 && !chatShowsAlice(); i++) {
            LiveRoomFromHostJoinTest.settle(100);
        }
        assertTrue("the chat shows the pushed text", chatShowsAlice());

        // 25 s of idle time goes past the first join's 20 s timeout with margin, so its expiry has
        // fired before the checks.
        LiveRoomFromHostJoinTest.idle(25_000);
        LiveRoomFromHostJoinTest.settle(500);
        assertEquals(ChannelState.In_Channel, ChannelApi.Factory.get().getChannelState());
        assertTrue("the chat keeps its rows", chatShowsAlice());
    }

    /**
     * Matches on sender uid 101 only, not on the text, so any row from that sender counts.
     */
    private boolean chatShowsAlice() {
        for (Object row : LiveRoomFromHostJoinTest.publicChatRows(hostJoin.component(BizPublicMessageComponent.class).getView())) {
            if (row instanceof ChannelMessage && ((ChannelMessage) row).uid == 101L) {
                return true;
            }
        }
        return false;
    }
}
