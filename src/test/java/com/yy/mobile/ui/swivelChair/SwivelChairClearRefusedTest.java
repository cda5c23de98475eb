/*
 * Plays the swivel-chair game end to end against a scripted channel. The test starts the program,
 * signs the host user in, joins a channel, opens the game by its router link, then answers each
 * request the page sends on EntTestChannel with a JSON reply. After a bet of 10 on the third chair
 * is accepted, the first clear is answered with result 9. The test then checks that the clear
 * button is still shown and that a second tap sends another clear request of type "2". The channel
 * is closed in finally whether or not an assertion fails.
 */
package com.yy.mobile.ui.swivelChair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.baidu.xirang.yywrapper.YYSDKWrapperSignedInTest;
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomFromHostJoinTest;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.turnchair.TurnChairProtocol;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.messagenotifycenter.MessageHistoryActivityTest;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.union.builtin.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The swivel-chair game, opened by its link from the program's start, the host's user signed in. */
@RunWith(RobolectricTestRunner.class)
public class SwivelChairClearRefusedTest {
    /**
     * The uid carried by the sign-in answer and the user-info reply; it differs from the one the
     * other swivel-chair test uses.
     */
    private static final long UID = 2000009091L;

    /**
     * After a bet the server refuses the clear (result 9: no clearing in this part of the round);
     * the clear button still sends the next clear.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void clearRefusedByTheServerCanBeSentAgain() throws Exception {
        ProgramStart.start();
        // The sign-in starts before the channel join and is answered after it, mapping the open id
        // to UID.
        ExampleHost.signIn("open-91", "Gus");
        YYSDKWrapper.joinChannel(1001L, 1002L);
        HostSignInTest.answerSignIn("open-91", UID);
        EntTestChannel channel = new EntTestChannel();
        try {
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            // Navigation from a plain activity; Robolectric records started intents instead of
            // launching them, so the game activity is built below from the recorded intent.
            ARouter.getInstance().build(Uri.parse("garvato://TurnTable/TurnChairMain")).navigation(page);
            LiveRoomFromHostJoinTest.settle(500);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Skips any other activities started on the way; opened ends as the swivel-chair
            // intent, or null if none was started.
            while (opened != null && !SwivelChairActivity.class.getName().equals(opened.getComponent().getClassName())) {
                opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the link opens the swivel-chair page", opened);
            SwivelChairActivity game = Robolectric.buildActivity(SwivelChairActivity.class, opened).setup().get();

            // Waits for the page's user-info request and answers with result 0, the signed-in uid
            // and a diamond balance of 3000.
            answer(channel, YYSDKWrapperSignedInTest.await(channel, TurnChairProtocol.TurnChairUserInfoReq.class),
                    new TurnChairProtocol.TurnChairUserInfoRsp(), new JSONObject().put("result", 0).put("uid", UID).put("diamondNum", 3000));
            // The main reply: round "r9", phase 0, betting amounts 10, 100 and 1000, and seven
            // bankers, one per chair.
            JSONObject main = new JSONObject("{result:0,roundId:'r9',phase:0,leftTime:30,infuseInfo:[10,100,1000],bankerInfo:["
                    + "{nick:'小一',rank:'1',multiple:'2'},{nick:'小二',rank:'2',multiple:'3'},{nick:'小三',rank:'3',multiple:'5'},"
                    + "{nick:'小四',rank:'4',multiple:'2'},{nick:'小五',rank:'5',multiple:'3'},{nick:'小六',rank:'6',multiple:'5'},"
                    + "{nick:'小七',rank:'7',multiple:'8'}]}");
            answer(channel, YYSDKWrapperSignedInTest.await(channel, TurnChairProtocol.TurnChairMainReq.class),
                    new TurnChairProtocol.TurnChairMainRsp(), main);
            LiveRoomFromHostJoinTest.settle(1500);

            // the first button (10), then the third chair; the server takes the bet
            SwivelChairGamePannel panel = game.chairView.gamePanel;
            RecyclerView buttons = game.findViewById(R.id.betting_btn_list);
            // The first button is the amount 10 from infuseInfo; chairs[2] is the third chair,
            // which the bet carries as key "3", as the accepted reply's betInfo shows.
            MessageHistoryActivityTest.tap(game, buttons.getChildAt(0));
            MessageHistoryActivityTest.tap(game, panel.chairs[2].chairContainer);
            // Result 0 accepts the bet, which is what makes the clear button available for the
            // steps below.
            answer(channel, YYSDKWrapperSignedInTest.await(channel, TurnChairProtocol.TurnChairBettingReq.class),
                    new TurnChairProtocol.TurnChairBettingRsp(), new JSONObject("{result:0,roundId:'r9',type:1,betInfo:{'3':10}}"));

            View clear = game.findViewById(R.id.swivelchair_clear_btn);
            MessageHistoryActivityTest.tap(game, clear);
            // The clear request still waiting for an answer; answering it with result 9 is the
            // refusal under test.
            EntTestChannel.Sent refused = channel.pending(TurnChairProtocol.TurnChairBettingReq.class);
            // The request body is one packed string of JSON; type "2" is a clear, where a bet is
            // type "1".
            assertEquals("the clear reaches the server", "2", new JSONObject(refused.unpack().popString()).getString("type"));
            // Result 9 with an empty betInfo: the refusal the test is about.
            answer(channel, refused, new TurnChairProtocol.TurnChairBettingRsp(),
                    new JSONObject("{result:9,roundId:'r9',type:2,betInfo:{}}"));

            assertTrue("the clear button still shows", clear.isShown());
            // The second tap must produce a fresh request even though the first clear was refused.
            MessageHistoryActivityTest.tap(game, clear);
            EntTestChannel.Sent again = channel.pending(TurnChairProtocol.TurnChairBettingReq.class);
            // answered requests carry the reply's types, so only a new request is pending here
            assertNotNull("a second clear reaches the server", again);
            assertEquals("2", new JSONObject(again.unpack().popString()).getString("type"));
        } finally {
            channel.close();
        }
    }

    /** The server's answer: its JSON text, as the turn-chair replies carry it. */
    private static void answer(EntTestChannel channel, EntTestChannel.Sent request, com.garvato.core.ent.protos.IEntProtocol reply, JSONObject json) {
        // The reply body is a Pack holding a single string with the JSON text, the same shape the
        // tests read from requests with popString.
        channel.answer(request, reply, new Pack().putString(json.toString()).toBytes());
    }
}
