/*
 * Plays the swivel-chair game against a scripted channel from its router link through one bet and
 * its clear. The program starts, the host user signs in and a channel is joined; then each request
 * the page sends on EntTestChannel is awaited and answered with a JSON reply. After the main reply
 * the test checks the state text, the time, all chairs with their bankers' names and the three
 * betting buttons. It then sends a bet of 10 on the third chair and checks its fields, the bet
 * total after the server accepts it, and the clear request that follows. The channel is closed in
 * finally whether or not an assertion fails.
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
import android.widget.TextView;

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
public class SwivelChairGameTest {
    /**
     * The uid carried by the sign-in answer and the user-info reply; it differs from the one the
     * refused-clear test uses.
     */
    private static final long UID = 2000009090L;

    /**
     * The server's main answer shows the chairs with their anchors' names, the game's state and
     * time and the betting buttons; a betting button then a chair sends the bet, and after the
     * server takes it the clear button sends the clear.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void linkOpensTheGameWhoseChairsTakeABetAndItsClear() throws Exception {
        ProgramStart.start();
        ExampleHost.signIn("open-90", "Gus");
        // Joins before the sign-in is answered, in the same order the refused-clear test uses.
        YYSDKWrapper.joinChannel(1001L, 1002L);
        HostSignInTest.answerSignIn("open-90", UID);
        EntTestChannel channel = new EntTestChannel();
        try {
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            // Robolectric only records the intent this starts, so the test finds it below and
            // builds the activity from it.
            ARouter.getInstance().build(Uri.parse("garvato://TurnTable/TurnChairMain")).navigation(page);
            LiveRoomFromHostJoinTest.settle(500);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Skips other started activities until the swivel-chair one; a null result fails the
            // assertion that follows.
            while (opened != null && !SwivelChairActivity.class.getName().equals(opened.getComponent().getClassName())) {
                opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the link opens the swivel-chair page", opened);
            SwivelChairActivity game = Robolectric.buildActivity(SwivelChairActivity.class, opened).setup().get();

            // User info: result 0, the signed-in uid and 3000 diamonds.
            answer(channel, YYSDKWrapperSignedInTest.await(channel, TurnChairProtocol.TurnChairUserInfoReq.class),
                    new TurnChairProtocol.TurnChairUserInfoRsp(), new JSONObject().put("result", 0).put("uid", UID).put("diamondNum", 3000));
            // Round "r9" in phase 0 with three betting amounts and seven bankers, whose nick names
            // the chair loop checks in order.
            JSONObject main = new JSONObject("{result:0,roundId:'r9',phase:0,leftTime:30,infuseInfo:[10,100,1000],bankerInfo:["
                    + "{nick:'小一',rank:'1',multiple:'2'},{nick:'小二',rank:'2',multiple:'3'},{nick:'小三',rank:'3',multiple:'5'},"
                    + "{nick:'小四',rank:'4',multiple:'2'},{nick:'小五',rank:'5',multiple:'3'},{nick:'小六',rank:'6',multiple:'5'},"
                    + "{nick:'小七',rank:'7',multiple:'8'}]}");
            answer(channel, YYSDKWrapperSignedInTest.await(channel, TurnChairProtocol.TurnChairMainReq.class),
                    new TurnChairProtocol.TurnChairMainRsp(), main);
            LiveRoomFromHostJoinTest.settle(1500);

            SwivelChairGamePannel panel = game.chairView.gamePanel;
            // The state text phase 0 shows.
            assertEquals("请下注", ((TextView) game.findViewById(R.id.tx_game_state)).getText().toString());
            // Only checks that the time is all digits, not its value.
            assertTrue(((TextView) game.findViewById(R.id.tx_game_time)).getText().toString().matches("\\d+"));
            // Every chair must be shown with a width, and its name must equal the matching
            // banker's nick; for i = 2 the expected name is "小" plus character 2 of the list,
            // "小三".
            for (int i = 0; i < SwivelChairGamePannel.MAX_CHAIRS; i++) {
                View chair = panel.chairs[i].chairContainer;
                assertTrue("chair " + i + " is laid out", chair.isShown() && chair.getWidth() > 0);
                assertEquals("小" + "一二三四五六七".charAt(i), panel.chairs[i].nameText.getText().toString());
                assertTrue(panel.chairs[i].nameText.isShown());
            }
            RecyclerView buttons = game.findViewById(R.id.betting_btn_list);
            // One button per infuseInfo amount: 10, 100 and 1000.
            assertEquals("the three betting buttons", 3, buttons.getChildCount());

            // the first button (10), then the third chair
            MessageHistoryActivityTest.tap(game, buttons.getChildAt(0));
            // Chair index 2 is the third chair, which the request names as key "3".
            MessageHistoryActivityTest.tap(game, panel.chairs[2].chairContainer);
            EntTestChannel.Sent bet = YYSDKWrapperSignedInTest.await(channel, TurnChairProtocol.TurnChairBettingReq.class);
            assertNotNull("the bet reaches the server", bet);
            // The request body is one packed string holding JSON, read back with popString.
            JSONObject sent = new JSONObject(bet.unpack().popString());
            // Type "1" is a bet, round "r9" comes from the main reply, and the amount 10 comes
            // from the first button.
            assertEquals("1", sent.getString("type"));
            assertEquals("r9", sent.getString("roundId"));
            assertEquals("10", sent.getJSONObject("betInfo").getString("3"));

            // Result 0 accepts the bet; the bet total and the clear button below depend on this
            // answer.
            answer(channel, bet, new TurnChairProtocol.TurnChairBettingRsp(),
                    new JSONObject("{result:0,roundId:'r9',type:1,betInfo:{'3':10}}"));
            // The round's total shows the accepted 10.
            assertEquals("本轮投注:10", ((TextView) game.findViewById(R.id.tx_current_betting_diamond)).getText().toString());
            View clear = game.findViewById(R.id.swivelchair_clear_btn);
            assertTrue("the clear button shows", clear.isShown());
            MessageHistoryActivityTest.tap(game, clear);
            // The clear is read from the still-pending betting request; type "2" marks it as a
            // clear.
            JSONObject cleared = new JSONObject(channel.pending(TurnChairProtocol.TurnChairBettingReq.class).unpack().popString());
            assertEquals("the clear reaches the server", "2", cleared.getString("type"));
        } finally {
            channel.close();
        }
    }

    /** The server's answer: its JSON text, as the turn-chair replies carry it. */
    private static void answer(EntTestChannel channel, EntTestChannel.Sent request, com.garvato.core.ent.protos.IEntProtocol reply, JSONObject json) {
        // The reply body is a Pack holding a single string with the JSON text, matching how the
        // requests are read with popString.
        channel.answer(request, reply, new Pack().putString(json.toString()).toBytes());
    }
}
