package com.duowan.mobile.basemedia.watchlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapperSignedInTest;
import com.bratevik.base.ProtoPacket;
import com.bratevik.jni.SignalServer;
import com.bratevik.jni.YYSdkNative;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessRequest;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.UrlSettings;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.ent.EntTestChannel;
import com.google.protobuf.nano.MessageNano;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftProtocol;
import com.garvato.core.gift.prop.QueryPropsInfoReq;
import com.garvato.core.gift.prop.QueryPropsInfoRsp;
import com.garvato.core.hotchat.PQryChnPlayingInfoReq;
import com.garvato.core.hotchat.PQryChnPlayingInfoRsp;
import com.garvato.core.luckybag.LuckyBagProtocol;
import com.garvato.core.redpacket.RedPacketProtocol;
import com.garvato.core.report.ReportProtocol;
import com.yy.live.module.giftmodule.GiftModule;
import com.yy.live.module.miclist.LiveMicOrderComponent;
import com.yy.minlib.channel.publicchat.PublicChatView;
import com.yy.minlib.u2yimpl.HostJoinChannelTest;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.program.UnionEntertainmentLiveInfoComponent;
import com.yy.mobile.plugin.livebasebiz.lianmai.LianMaiProtocol;
import com.yy.mobile.plugin.livebasebiz.plugincenter.PluginCenterCoreImpl;
import com.yy.mobile.plugin.livebasebiz.plugincenter.data.PluginCenterProtocol;
import com.yy.mobile.entlive.component.bottomview.UnionBottomToolbarComponent;
import com.yy.mobile.livebizwrapper.audience.OnlineAudienceComponent;
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.QueryDmPriInfoReq;
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.QueryDmPriInfoRsp;
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.SendDanmuReq;
import com.yy.mobile.livebizwrapper.chatinput.ChatInputPopComponent;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage;
import com.yy.mobile.pay.BasePayEntrance;
import com.yy.mobile.pay.IPayEntrance;
import com.yy.mobile.pay.PayConfig;
import com.yy.mobile.plugin.livebasebiz.publicmessage.BizPublicMessageComponent;
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponent;
import com.yy.mobile.plugin.livebasebiz.slidefunction.report.FunctionWithTitleComponent;
import com.yy.mobile.plugin.ycloud.suggest.ui.SuggestHalfDialog;
import com.yy.mobile.ui.basefunction.ContentRecommendComponent;
import com.yy.mobile.ui.commontip.core.CommonTipProtocol;
import com.yy.mobile.ui.common.JsSupportWebAcitivity;
import com.yy.mobile.ui.messagenotifycenter.MessageHistoryActivityTest;
import com.yy.mobile.ui.gift.gifttab.module.GiftTabModule;
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.PackagePanelComponent;
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.props.PropsPanelComponent;
import com.yy.mobile.ui.lianmai.LianMainComponent;
import com.yy.mobile.ui.mic.MicOnlineViewPagerComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.garvato.core.gift.GiftNamingProtocol;
import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;
import com.yy.mobile.ui.dialog.CommonPopupDialog;
import com.yy.mobile.ui.widget.dialog.LiveReportReasonPopupDialog;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yy.union.builtin.R;
import com.zenlefen.pb.like.nano.Like;

import me.drakeet.multitype.MultiTypeAdapter;

import tv.athena.revenue.payui.YYPayUIKit;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The room that the host's join opens, the host's user signed in as the sign-in server answers. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomSignedInTest {
    private static final long UID = 2000009012L;
    private final LiveRoomFromHostJoinTest hostJoin = new LiveRoomFromHostJoinTest();

    @Before
    public void signInAndJoinTheRoom() throws Exception {
        // the device: a phone of 4 GiB, which the start ranks high-end (whose gift lines show the gift's icon)
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ExampleHost.signIn("open-9", "Cy");
        hostJoin.joinTheRoom();
        // the program (started once a run) stays signed in from an earlier test of this class
        if (!LoginUtil.isLogined()) {
            // signed in while the room enters its channel, the program leaves it and joins again as
            // the user (ChannelLinkAccountChangedHandle): the server answers that second join
            HostJoinChannelTest.awaitJoin();
            HostSignInTest.answerSignIn("open-9", UID);
            HostJoinChannelTest.answerJoined(HostJoinChannelTest.awaitJoin());
        } else {
            LiveRoomFromHostJoinTest.answerTheJoin();
        }
        // the room's queries (the gift config among them) follow the join's success; the first
        // test of a run, and a loaded machine, take long to get there
        for (int i = 0; i < 300 && ChannelApi.Factory.get().getChannelState() != ChannelState.In_Channel; i++) {
            LiveRoomFromHostJoinTest.settle(100);
        }
        assertEquals(ChannelState.In_Channel, ChannelApi.Factory.get().getChannelState());
        LiveRoomFromHostJoinTest.settle(3000);
    }

    @After
    public void leaveTheRoom() {
        hostJoin.leaveTheRoom();
    }

    /**
     * With the member's role the server gives, a tap on the chat button opens the chat input, its
     * row at the room's bottom; a typed text sent by a tap on send reaches the signal server and
     * shows in the public chat.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void typedChatTextReachesTheServerAndShowsInThePublicChat() throws Exception {
        ChatInputPopComponent input = openTheChatInput();
        // the input row at the bottom of the room: the box taking the width, send at its right
        View box = input.getView().findViewById(R.id.input_box);
        View send = input.getView().findViewById(R.id.btn_send);
        int[] boxAt = new int[2];
        int[] sendAt = new int[2];
        box.getLocationOnScreen(boxAt);
        send.getLocationOnScreen(sendAt);
        View roomWindow = hostJoin.room.getWindow().getDecorView();
        int belowBox = roomWindow.getHeight() - boxAt[1] - box.getHeight();
        assertTrue("the box lies at the bottom of the room, " + belowBox + " px above it", belowBox >= 0 && belowBox < roomWindow.getHeight() / 20);
        assertTrue("the box takes the row's width", box.getWidth() > roomWindow.getWidth() / 3);
        assertTrue("send lies at the box's right", sendAt[0] >= boxAt[0] + box.getWidth() && sendAt[0] + send.getWidth() <= roomWindow.getWidth());
        ((EditText) box).setText("good evening");
        sendAndShow(input, "good evening");
    }

    /**
     * An emoticon picked by a finger in the input's emoticon grid shows in the box as its picture
     * over its code; sent, the code reaches the signal server and shows as a picture in the chat.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void emoticonPickedInTheGridShowsAsAPictureInTheBoxAndTheChat() throws Exception {
        ChatInputPopComponent input = openTheChatInput();
        touch(input, input.getView().findViewById(R.id.btn_emotion_keyboard_switch));
        GridView grid = (GridView) LiveRoomFromHostJoinTest.shownView(input.getView(), v -> v instanceof GridView);
        assertNotNull("the emoticon grid shows", grid);
        TextView cell = (TextView) grid.getChildAt(1);
        assertEquals("the cell shows a picture", 1, ((Spanned) cell.getText()).getSpans(0, 4, ImageSpan.class).length);
        touch(input, cell);

        EditText box = input.getView().findViewById(R.id.input_box);
        assertEquals("/{dx", box.getText().toString());
        assertEquals("a picture over the code", 1, box.getText().getSpans(0, 4, ImageSpan.class).length);
        ChannelMessage shown = sendAndShow(input, "/{dx");
        assertEquals("a picture in the chat", 1, shown.spannable.getSpans(0, shown.spannable.length(), ImageSpan.class).length);
    }

    /**
     * In a room with no video stream, the public chat rises with the emoticon panel that a finger
     * opens from the chat input, over the stop-live card: each row's text lies on top, no part of
     * the card or its tip over it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chatRowsLieOverTheStopLiveCardWithTheEmoticonPanelOpen() throws Exception {
        LiveRoomFromHostJoinTest.answerChannelInfo("Mic Hall", 2);
        LiveRoomFromHostJoinTest.pushTopMic(880011L);
        LiveRoomFromHostJoinTest.pushChannelText(101L, "alice", "晚上好，主播什么时候开播？我们都在等");
        View chatRoot = hostJoin.component(BizPublicMessageComponent.class).getView();
        for (int i = 0; i < 50 && LiveRoomFromHostJoinTest.publicChatRows(chatRoot).stream().noneMatch(row -> row instanceof ChannelMessage && ((ChannelMessage) row).uid == 101L); i++) {
            LiveRoomFromHostJoinTest.settle(100);
        }
        ChatInputPopComponent input = openTheChatInput();
        touch(input, input.getView().findViewById(R.id.btn_emotion_keyboard_switch));
        LiveRoomFromHostJoinTest.settle(1000);
        View card = ((ViewGroup) stopLivePage().findViewById(R.id.rvRecommendLives)).getChildAt(0);
        ViewGroup chat = (ViewGroup) LiveRoomFromHostJoinTest.shownView(chatRoot, v -> v instanceof PublicChatView);
        int[] cardAt = new int[2];
        card.getLocationInWindow(cardAt);
        int overTheCard = 0;
        for (int i = 0; i < chat.getChildCount(); i++) {
            View text = chat.getChildAt(i).findViewById(R.id.tv_chat_content);
            int[] at = new int[2];
            text.getLocationInWindow(at);
            int x = at[0] + text.getWidth() / 2;
            int y = at[1] + text.getHeight() / 2;
            overTheCard += x >= cardAt[0] && x < cardAt[0] + card.getWidth() && y >= cardAt[1] && y < cardAt[1] + card.getHeight() ? 1 : 0;
            View top = drawnOnTop(hostJoin.room.getWindow().getDecorView(), x, y);
            assertTrue("row " + i + " lies on top, not " + top, top == text);
        }
        assertTrue("the chat rises over the card", overTheCard > 0);
    }

    /**
     * A finger held on another user's chat line opens the bubble with 举报 and 复制; a finger on
     * 复制 puts the line's text on the clipboard.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void longPressOnAnotherUsersChatLineCopiesItsText() throws Exception {
        LiveRoomFromHostJoinTest.pushChannelText(101L, "alice", "主播唱得真好听");
        View chatRoot = hostJoin.component(BizPublicMessageComponent.class).getView();
        View line = null;
        for (int i = 0; i < 50 && line == null; i++) {
            LiveRoomFromHostJoinTest.settle(100);
            line = LiveRoomFromHostJoinTest.shownView(chatRoot, v -> v.getId() == R.id.tv_chat_content
                    && ((TextView) v).getText().toString().contains("主播唱得真好听"));
        }
        int[] at = new int[2];
        line.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        hostJoin.room.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + line.getWidth() / 2f, at[1] + line.getHeight() / 2f, 0));
        LiveRoomFromHostJoinTest.settle(1000);
        hostJoin.room.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, at[0] + line.getWidth() / 2f, at[1] + line.getHeight() / 2f, 0));
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the bubble opens", bubble != null && bubble.isShowing());
        assertEquals("举报", ((TextView) bubble.getContentView().findViewById(R.id.tv_report)).getText().toString());
        TextView copy = bubble.getContentView().findViewById(R.id.tv_copy);
        assertEquals("复制", copy.getText().toString());
        MessageHistoryActivityTest.tapInPopup(copy);
        LiveRoomFromHostJoinTest.settle(300);
        ClipboardManager clipboard = (ClipboardManager) hostJoin.room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("主播唱得真好听", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The stop-live page once its card shows (within 10 s): the page asks for its recommendations after a random wait of up to 2 s. */
    private View stopLivePage() throws InterruptedException {
        View page = hostJoin.component(ContentRecommendComponent.class).getView();
        for (int i = 0; i < 100 && (page.findViewById(R.id.btnFollow) == null || !page.findViewById(R.id.btnFollow).isShown()); i++) {
            LiveRoomFromHostJoinTest.settle(100);
        }
        return page;
    }

    /** The last view drawn at this point of the window that shows something: a background, a text or a picture. */
    private static View drawnOnTop(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        boolean draws = view.getBackground() != null || view instanceof TextView && ((TextView) view).length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        View top = draws ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = drawnOnTop(((ViewGroup) view).getChildAt(i), x, y);
            top = child != null ? child : top;
        }
        return top;
    }

    /**
     * With the danmu types that the server gives, the input's danmu switch shows; a finger on it
     * turns danmu mode on with the type and its counter, and a text sent reaches the server as a
     * danmu of that type; switched off, the text goes as chat.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void danmuSwitchSendsTheTextAsDanmuAndSwitchedOffAsChat() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            ChatInputPopComponent input = openTheChatInput();
            // one type: id 7, 普通弹幕, default colours, 20 characters, 5 sends, priority 100, 5 left
            Pack types = new Pack().push(new Uint32(0)).push("").push(new Uint32(0)).push(new Uint32(1)).push(new Uint32(7)).push("普通弹幕");
            for (String text : new String[]{"", "", "#66000000", "#66000000", "#8FABFF", "#7793FF"}) {
                types.push(text);
            }
            for (long value : new long[]{20, 5, 0, 100, 5, 0}) {
                types.push(new Uint32(value));
            }
            MarshalContainer.marshalStringMap(types.push(""), new HashMap<>());
            channel.answer(YYSDKWrapperSignedInTest.await(channel, QueryDmPriInfoReq.class), new QueryDmPriInfoRsp(), types.toBytes());
            LiveRoomFromHostJoinTest.settle(500);
            View view = input.getView();
            View danmuSwitch = view.findViewById(R.id.cb_danmu);
            assertTrue("the danmu switch shows", danmuSwitch.isShown());
            assertTrue("the shout button shows", view.findViewById(R.id.btn_shout).isShown());

            touch(input, danmuSwitch);
            TextView type = view.findViewById(R.id.tv_cur_damu);
            TextView counter = view.findViewById(R.id.danmu_txt_limit);
            assertTrue("the type shows", type.isShown());
            assertEquals("普通弹幕", type.getText().toString());
            assertFalse("the shout button hides", view.findViewById(R.id.btn_shout).isShown());
            ((EditText) view.findViewById(R.id.input_box)).setText("hello all");
            assertTrue("the counter shows", counter.isShown());
            assertEquals("9/20", counter.getText().toString());
            touch(input, view.findViewById(R.id.btn_send));
            Unpack danmu = YYSDKWrapperSignedInTest.await(channel, SendDanmuReq.class).unpack();
            assertEquals(7, danmu.popUint32().intValue());
            assertEquals(100, danmu.popUint32().intValue());
            assertEquals("hello all", danmu.popString());

            LiveRoomFromHostJoinTest.settle(500);
            touch(input, danmuSwitch);
            assertFalse("the type hides", type.isShown());
            ((EditText) view.findViewById(R.id.input_box)).setText("good night");
            touch(input, view.findViewById(R.id.btn_send));
            assertNotNull("switched off, the text goes as chat", awaitTextAtTheServer("good night"));
        } finally {
            channel.close();
        }
    }

    /** The room's speak link opens the chat input with the link's text in the box, ready to send. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void speakLinkOpensTheChatInputWithItsTextReadyToSend() throws Exception {
        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(hostJoin.room, "garvato://LiveRoom/Speak?defaultText=" + Uri.encode("主播好"));
        ChatInputPopComponent input = null;
        for (int i = 0; i < 30 && input == null; i++) {
            LiveRoomFromHostJoinTest.settle(100);
            input = hostJoin.component(ChatInputPopComponent.class);
        }
        LiveRoomFromHostJoinTest.settle(500);
        assertEquals("主播好", ((EditText) input.getView().findViewById(R.id.input_box)).getText().toString());
        assertTrue("send is enabled", input.getView().findViewById(R.id.btn_send).isEnabled());
    }

    /** With the member's role (module 1, event 10045) the server gives, a tap on the chat button opens the chat input. */
    private ChatInputPopComponent openTheChatInput() throws Exception {
        // a member (66) of the room's sub channel
        ProtoPacket roles = new ProtoPacket();
        roles.pushString16("");
        roles.pushString16("");
        roles.pushInt(73001234L);
        roles.pushInt(73001234L);
        roles.pushInt(73001234L);
        roles.pushInt64(UID);
        roles.pushInt(1);
        roles.pushInt(73005678L);
        roles.pushInt(66);
        SignalServer.send(1, SessEvent.evtType.EVENT_CHANEL_ROLERS, roles.marshall());
        LiveRoomFromHostJoinTest.settle(500);

        hostJoin.tap(hostJoin.component(UnionBottomToolbarComponent.class).getView().findViewById(R.id.live_audience_chat_portrait));
        ChatInputPopComponent input = null;
        for (int i = 0; i < 30 && input == null; i++) {
            LiveRoomFromHostJoinTest.settle(100);
            input = hostJoin.component(ChatInputPopComponent.class);
        }
        assertNotNull("the chat input opens", input);
        LiveRoomFromHostJoinTest.settle(500);
        return input;
    }

    /**
     * More → 举报反馈 → 意见反馈, each by a finger: the feedback half-popup opens with its title row
     * at the top of its content.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void feedbackChosenInTheMoreMenuOpensItsHalfPopupWithItsTitle() throws Exception {
        hostJoin.tap(hostJoin.component(UnionBottomToolbarComponent.class).getView().findViewById(R.id.live_audience_slide_menu_portrait));
        LiveRoomFromHostJoinTest.settle(1000);
        hostJoin.tap(viewWithText(hostJoin.room.getWindow().getDecorView(), "举报反馈"));
        LiveRoomFromHostJoinTest.settle(1000);
        FunctionWithTitleComponent reportOrFeedback = hostJoin.component(FunctionWithTitleComponent.class);
        touch(reportOrFeedback, viewWithText(reportOrFeedback.getView(), "意见反馈"));
        LiveRoomFromHostJoinTest.settle(1000);
        View popup = hostJoin.component(SuggestHalfDialog.class).getView();
        TextView title = popup.findViewById(R.id.tv_title);
        assertEquals("意见反馈", title.getText().toString());
        assertTrue("the title shows", title.isShown() && title.getWidth() > 0);
        assertEquals("at the content's top", ViewUtils.getViewRectInWindow(popup.findViewById(R.id.l_content)).top,
                ViewUtils.getViewRectInWindow(popup.findViewById(R.id.l_title)).top);
    }

    /**
     * The signal server's kick (type 0, 60 s, a reason) of another user leaves the user in the
     * room; its kick of the user takes the user out of the channel and tells the reason.
     */
    @Test
    public void serversKickOfTheUserTakesTheUserOutAndTellsTheReason() throws Exception {
        pushKick(101L);
        assertNull("another user's kick leaves the user in", LiveRoomFromHostJoinTest.awaitRequest(1, SessRequest.SessLeaveReq.rtype));
        assertEquals(ChannelState.In_Channel, ChannelApi.Factory.get().getChannelState());

        pushKick(UID);
        assertNotNull("the leave reaches the signal server", LiveRoomFromHostJoinTest.awaitRequest(1, SessRequest.SessLeaveReq.rtype));
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue("the notice shows", notice != null && notice.isShowing());
        assertEquals("违规发言", ((TextView) notice.findViewById(R.id.tv_message)).getText().toString());
    }

    /** The signal server's device-ban kick (type 3) of the user tells the device ban with its reason. */
    @Test
    public void serversDeviceBanOfTheUserTellsTheDeviceBan() throws Exception {
        pushKick(UID, 3);
        assertNotNull("the leave reaches the signal server", LiveRoomFromHostJoinTest.awaitRequest(1, SessRequest.SessLeaveReq.rtype));
        LiveRoomFromHostJoinTest.settle(500);
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue("the notice shows", notice != null && notice.isShowing());
        assertEquals("设备被封禁，原因：违规发言", ((TextView) notice.findViewById(R.id.message)).getText().toString());
    }

    /** A private message the signal server pushes (10046) joins the private chat under its sender's name, with its text. */
    @Test
    public void serversPrivateMessageJoinsThePrivateChatUnderItsSendersName() throws Exception {
        IPrivateChatCore chat = CoreFactory.getCore(IPrivateChatCore.class);
        ProtoPacket message = new ProtoPacket();
        message.pushString16("");
        message.pushString16("");
        message.pushInt(73001234L);
        message.pushInt(73001234L);
        message.pushInt64(101L);
        message.pushBytes("主播在吗".getBytes(StandardCharsets.UTF_16LE));
        message.pushBytes("alice".getBytes(StandardCharsets.UTF_8));
        message.pushBytes(new byte[0]);
        message.pushBytes(new byte[0]);
        message.pushBytes("7".getBytes(StandardCharsets.UTF_8));
        SignalServer.send(1, SessEvent.evtType.EVENT_ONE_CHAT, message.marshall());
        for (int i = 0; i < 30 && (chat.getLastMessage() == null || chat.getLastMessage().formUid != 101L); i++) {
            LiveRoomFromHostJoinTest.settle(100);
        }
        assertEquals(101L, chat.getLastMessage().formUid);
        assertEquals("alice", chat.getLastMessage().formNickname);
        assertEquals("主播在吗", chat.getLastMessage().text);
    }

    /** The signal server's notice (10018) that the user's account joined on another device closes the room (with its toast). */
    @Test
    public void serversNoticeOfAJoinOnAnotherDeviceClosesTheRoom() throws Exception {
        ProtoPacket notice = new ProtoPacket();
        notice.pushString16("");
        notice.pushString16("");
        notice.pushInt(73001234L);
        notice.pushInt(73001234L);
        notice.pushInt64(UID);
        notice.pushInt(73005678L);
        notice.pushInt(0);
        notice.pushBytes(new byte[0]);
        SignalServer.send(1, SessEvent.evtType.EVENT_SESS_MULTI_KICK_NTF, notice.marshall());
        LiveRoomFromHostJoinTest.settle(1000);
        assertTrue(hostJoin.room.isFinishing());
    }

    /** The session's kick (10016) in the room's channel by the admin 7, of this uid, to no sub channel. */
    private static void pushKick(long uid) {
        pushKick(uid, 0);
    }

    /** As above, of the kick type given (0 kick, 1 id ban, 2 IP ban, 3 device ban). */
    private static void pushKick(long uid, int kickType) {
        ProtoPacket kick = new ProtoPacket();
        kick.pushString16("");
        kick.pushString16("");
        kick.pushInt(73001234L);
        kick.pushInt(73001234L);
        kick.pushInt64(uid);
        kick.pushInt(73005678L);
        kick.pushInt64(7L);
        kick.pushInt(0);
        kick.pushInt(60);
        kick.pushInt(kickType);
        kick.pushBytes("违规发言".getBytes(StandardCharsets.UTF_8));
        SignalServer.send(1, SessEvent.evtType.EVENT_SESS_KICKOFF, kick.marshall());
    }

    /**
     * A finger's swipe from the room's right edge slides the focus list in at the right, which
     * shows the followed anchors and the recommended ones that the server gives, each followed
     * anchor's name beside its avatar; a finger on a followed anchor joins its channel and slides
     * the list out.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void swipeFromTheRightEdgeSlidesInTheFocusListWithTheServersAnchors() throws Exception {
        MockWebServer follow = new MockWebServer();
        String followUrl = UrlSettings.followUrl;
        try {
            follow.enqueue(new MockResponse().setBody("[{\"type\":1,\"datas\":[{\"uid\":880022,\"name\":\"小明\",\"sid\":73009999,\"ssid\":73009999,\"tpl\":16777217,\"liveTime\":47},"
                    + "{\"uid\":880023,\"name\":\"小红\"}]},{\"type\":20,\"datas\":[{\"uid\":880033,\"name\":\"阿杰\"}]}]"));
            follow.start();
            UrlSettings.followUrl = "http://" + follow.getHostName() + ":" + follow.getPort();
            View window = hostJoin.room.getWindow().getDecorView();
            // the finger's moves, each followed by a frame drawn, as the screen draws them
            Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
            long down = SystemClock.uptimeMillis();
            for (int i = 0; i <= 11; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                hostJoin.room.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action, window.getWidth() * (1 - i / 12f) - 5, window.getHeight() / 2f, 0));
                LiveRoomFromHostJoinTest.idle(20);
                window.draw(frame);
            }
            for (int i = 0; i < 30; i++) {
                LiveRoomFromHostJoinTest.idle(20);
                window.draw(frame);
            }
            LiveRoomFromHostJoinTest.settle(1000);
            assertNotNull("the list asks the server for its anchors", follow.takeRequest(5, TimeUnit.SECONDS));
            LiveRoomFromHostJoinTest.settle(1000);

            LiveSlideFocusListComponent list = hostJoin.component(LiveSlideFocusListComponent.class);
            Rect panel = ViewUtils.getViewRectInWindow(list.getView());
            assertTrue("the list shows", list.getView().isShown() && panel.width() > window.getWidth() / 2);
            assertEquals("slid in to the right edge", window.getWidth(), panel.right);
            RecyclerView followed = list.getView().findViewById(R.id.rv_focus_anchor);
            assertEquals(2, followed.getAdapter().getItemCount());
            TextView name = followed.getChildAt(0).findViewById(R.id.tv_name);
            assertEquals("小明", name.getText().toString());
            Rect avatar = ViewUtils.getViewRectInWindow(followed.getChildAt(0).findViewById(R.id.civ_user_head));
            Rect nameAt = ViewUtils.getViewRectInWindow(name);
            assertTrue("the name beside its avatar: " + nameAt + " " + avatar, nameAt.left >= avatar.right
                    && nameAt.centerY() > avatar.top && nameAt.centerY() < avatar.bottom);
            assertEquals(1, ((RecyclerView) list.getView().findViewById(R.id.rv_recommend_anchor)).getAdapter().getItemCount());

            hostJoin.tap(followed.getChildAt(0));
            ProtoPacket join = new ProtoPacket();
            join.unmarshall(HostJoinChannelTest.awaitJoin().body);
            assertEquals("the anchor's channel joined", 73009999, join.popInt());
            LiveRoomFromHostJoinTest.settle(1000);
            assertTrue("the list slid out", ViewUtils.getViewRectInWindow(list.getView()).left >= window.getWidth());
        } finally {
            UrlSettings.followUrl = followUrl;
            follow.shutdown();
        }
    }

    /** A finger's tap at the view's centre, through the popup's window (the chat input's, …). */
    private static void touch(DialogFragment input, View view) {
        touch(input.getDialog(), view);
    }

    private static void touch(android.app.Dialog window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        LiveRoomFromHostJoinTest.touch(window, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** The signal server's request (within 5 s) that carries this text, or null. */
    static YYSdkNative.Request awaitTextAtTheServer(String typed) throws InterruptedException {
        String text = new String(typed.getBytes(StandardCharsets.UTF_16LE), StandardCharsets.ISO_8859_1);
        for (int i = 0; i < 50; i++) {
            LiveRoomFromHostJoinTest.settle(100);
            for (YYSdkNative.Request request : SignalServer.take(YYSdkNative.Request.class)) {
                if (new String(request.body, StandardCharsets.ISO_8859_1).contains(text)) {
                    return request;
                }
            }
        }
        return null;
    }

    /**
     * A tap on send: the box's text reaches the signal server; the server hands the channel's
     * texts, the sender's own too, to everyone in it, and the text shows in the public chat.
     */
    private ChannelMessage sendAndShow(ChatInputPopComponent input, String typed) throws Exception {
        touch(input, input.getView().findViewById(R.id.btn_send));
        assertNotNull("the text reaches the signal server", awaitTextAtTheServer(typed));

        LiveRoomFromHostJoinTest.pushChannelText(UID, "Cy", typed);
        ChannelMessage shown = null;
        for (int i = 0; i < 50 && shown == null; i++) {
            LiveRoomFromHostJoinTest.settle(100);
            for (Object row : LiveRoomFromHostJoinTest.publicChatRows(hostJoin.component(BizPublicMessageComponent.class).getView())) {
                if (row instanceof ChannelMessage && ((ChannelMessage) row).uid == UID && ((ChannelMessage) row).text.contains(typed)) {
                    shown = (ChannelMessage) row;
                }
            }
        }
        assertNotNull("the text shows in the public chat", shown);
        return shown;
    }

    /**
     * With the anchor on the mic and seven gifts of the server's gift config, the last, the panel's
     * 8th cell, chosen by a finger where the like icon lies (under the panel) and sent with its
     * send button reaches the server with its id and the anchor.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void giftSentFromThePanelReachesTheServerWithItsIdAndReceiver() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            Unpack send = sendTheRoseFromThePanel(channel).unpack();
            assertEquals(20001, send.popUint32().intValue());
            send.popUint32();
            send.popUint32();
            assertEquals(880011L, send.popUint32().longValue());
        } finally {
            channel.close();
        }
    }

    /** The user's own info, as the server answers it, has no avatar url: the rose still reaches the server. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void giftSentByAUserWithoutAnAvatarReachesTheServer() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            // the user's info as the server answers it: id and nick, no avatar url
            EntTestChannel.answerUser(UID, "Cy");
            assertEquals(20001, sendTheRoseFromThePanel(channel).unpack().popUint32().intValue());
        } finally {
            channel.close();
        }
    }

    /**
     * A finger on the amount button of a paid gift chosen in the panel opens the amount list above
     * it: 其他数量 first, then the amounts, each row under the one before.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void amountButtonOfAChosenGiftOpensTheAmountList() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            PopupWindow popup = openTheRosesAmountList(channel);
            ViewGroup rows = (ViewGroup) popup.getContentView();
            assertTrue("its rows", rows.getChildCount() > 3);
            assertEquals("其他数量", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
            for (int i = 1; i < rows.getChildCount(); i++) {
                assertTrue("row " + i + " under the one before", rows.getChildAt(i).getTop() >= rows.getChildAt(i - 1).getBottom()
                        && rows.getChildAt(i).getHeight() > 0);
            }
            popup.dismiss();
        } finally {
            channel.close();
        }
    }

    /**
     * 其他数量, chosen by a finger in the amount list, opens the number input: an amount typed and a
     * finger on 确定 make it the panel's amount, and the rose sent by a finger reaches the server
     * with that count.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void otherAmountTypedAndConfirmedIsTheCountOfTheGiftSent() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            View other = ((ViewGroup) openTheRosesAmountList(channel).getContentView()).getChildAt(0);
            MessageHistoryActivityTest.tapInPopup(other);
            LiveRoomFromHostJoinTest.settle(500);
            android.app.Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.et_input_text)).setText("66");
            touch(input, input.findViewById(R.id.btn_ok));
            assertFalse("the input closes", input.isShowing());
            assertEquals("the panel's amount", "66", ((TextView) hostJoin.room.findViewById(R.id.btn_amount)).getText().toString());
            hostJoin.tap(hostJoin.room.findViewById(R.id.btn_send_gift));
            Unpack send = YYSDKWrapperSignedInTest.await(channel, GiftProtocol.PSendGiftReq.class).unpack();
            assertEquals(20001, send.popUint32().intValue());
            assertEquals("the count at the server", 66, send.popUint32().intValue());
        } finally {
            channel.close();
        }
    }

    /** With the anchor on the mic and the rose in the gift config, a finger chooses the rose in the panel and opens its amount list. */
    private PopupWindow openTheRosesAmountList(EntTestChannel channel) throws Exception {
        LiveRoomFromHostJoinTest.pushTopMic(880011L);
        answerTheGiftConfig(channel, new JSONObject().put("gift_id", 20001).put("pay_type", 1).put("name", "rose").put("price", 100));
        openTheGiftPanel();
        RecyclerView gifts = hostJoin.room.findViewById(R.id.gift_list);
        List<?> items = ((MultiTypeAdapter) gifts.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof GiftConfigParser.PaidGiftConfigItem) {
                hostJoin.tap(gifts.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        LiveRoomFromHostJoinTest.settle(300);
        hostJoin.tap(hostJoin.room.findViewById(R.id.btn_amount));
        LiveRoomFromHostJoinTest.settle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the amount list opens", popup != null && popup.isShowing());
        return popup;
    }

    /** A gift the server answers 3 (the receiver is not on the first mic) shows that in a toast. */
    @Test
    public void giftAnsweredNotOnTheFirstMicShowsItsToast() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            answerTheSend(channel, sendTheRoseFromThePanel(channel), 3);
            LiveRoomFromHostJoinTest.settle(500);
            List<String> toasts = new ArrayList<>();
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
                toasts.add(text == null ? null : text.getText().toString());
            }
            assertTrue(toasts.toString(), toasts.contains("你赠送的对象不在首麦"));
        } finally {
            channel.close();
        }
    }

    /** A gift the server answers 1 (not enough money) opens the pay dialog to recharge. */
    @Test
    public void giftAnsweredNeedsRechargeOpensThePayDialog() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            EntTestChannel.Sent send = sendTheRoseFromThePanel(channel);
            // no pay kit yet, as after a sign-in: the pay dialog makes its kit when it opens
            BasePayEntrance pay = (BasePayEntrance) CoreFactory.getCore(IPayEntrance.class);
            pay.destroyPayKits();
            PayConfig dialog = pay.getPayConfig(BasePayEntrance.PAY_DIALOG_INDEX);
            answerTheSend(channel, send, 1);
            LiveRoomFromHostJoinTest.settle(500);
            assertNotNull("the pay dialog opens", YYPayUIKit.getUIKit(dialog.getAppId(), dialog.getUseChannel()));
        } finally {
            channel.close();
        }
    }

    /**
     * Back closes the gift panel and leaves the room, whose panel lets its gift choice go: in the
     * next room, the anchor on its mic, the panel's send sends its first paid gift, not the rose
     * chosen in the room left.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void giftChosenInARoomLeftByBackIsNotChosenInTheNextRoom() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            EntTestChannel.Sent rose = sendTheRoseFromThePanel(channel);
            for (int i = 0; i < 4 && !hostJoin.room.isFinishing(); i++) {
                hostJoin.room.onBackPressed();
                LiveRoomFromHostJoinTest.settle(500);
            }
            assertTrue(hostJoin.room.isFinishing());
            leaveTheRoom();
            signInAndJoinTheRoom();
            LiveRoomFromHostJoinTest.pushTopMic(880011L);
            openTheGiftPanel();
            hostJoin.tap(hostJoin.room.findViewById(R.id.btn_send_gift));
            EntTestChannel.Sent send = rose;
            for (int i = 0; i < 50 && send == rose; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                send = channel.pending(GiftProtocol.PSendGiftReq.class);
            }
            assertNotSame("the next room's send reaches the server", rose, send);
            assertEquals(20002, send.unpack().popUint32().intValue());
        } finally {
            channel.close();
        }
    }

    /**
     * Back leaves the room, whose gift panel (never opened) lets its category listener go: in the
     * next room the server's gift config is parsed with no NullPointerException out of the
     * parser's category listeners logged.
     */
    @Test
    public void giftConfigInTheRoomAfterOneLeftByBackIsParsedWithoutAnError() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            for (int i = 0; i < 4 && !hostJoin.room.isFinishing(); i++) {
                hostJoin.room.onBackPressed();
                LiveRoomFromHostJoinTest.settle(500);
            }
            assertTrue(hostJoin.room.isFinishing());
            leaveTheRoom();
            MLog.flushLogs();
            File log = new File(MLog.getLatestLogPath());
            long logged = log.length();
            signInAndJoinTheRoom();
            answerTheGiftConfig(channel, new JSONObject().put("gift_id", 20001).put("pay_type", 1).put("name", "rose").put("price", 100));
            // the parse done: its answer on the main thread ("accept ...") is logged, then what its listeners threw
            String[] entries = {};
            boolean parsed = false;
            for (int i = 0; i < 50 && !parsed; i++) {
                MLog.flushLogs();
                byte[] text = Files.readAllBytes(log.toPath());
                entries = new String(text, (int) logged, text.length - (int) logged, StandardCharsets.UTF_8).split("\n(?=\\d{4}-\\d\\d-\\d\\d )");
                parsed = Arrays.stream(entries).anyMatch(entry -> entry.contains("/GiftConfigParserNew: accept "));
                LiveRoomFromHostJoinTest.settle(100);
            }
            assertTrue("the next room's config is parsed", parsed);
            // the parser's own errors, under its tag (the EncryptUtils errors of its query are not the parse's)
            for (String entry : entries) {
                assertFalse(entry, entry.contains("NullPointerException") && entry.contains("/GiftConfigParserNew:"));
            }
        } finally {
            channel.close();
        }
    }

    /**
     * Another user's free gift to the anchor, as the server broadcasts it (3100/19), shows its line
     * in the public chat: the sender's nick, the count and the gift's name.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void freeGiftBroadcastShowsItsLineInThePublicChat() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            answerTheGiftConfig(channel, new JSONObject().put("gift_id", 30001).put("pay_type", 2).put("name", "heart").put("price", 0));
            GiftProtocol.MobFreePropsBroadcastSingle heart = new GiftProtocol.MobFreePropsBroadcastSingle();
            heart.type = new Uint32(30001);
            heart.num = new Uint32(1);
            heart.fromId = new Uint32(101L);
            heart.toId = new Uint32(880011L);
            heart.fromName = "alice";
            heart.toName = "anchor";
            Pack broadcast = new Pack();
            MarshalContainer.marshalColMarshallable(broadcast, Arrays.asList(heart));
            channel.push(new GiftProtocol.MobFreePropsBroadcastMerge(), broadcast.toBytes());
            GiftChannelMessage line = giftLine(101L);
            assertTrue("the free gift's line shows in the public chat", line != null && line.spannable.toString().startsWith("alice 送出1个heart"));
        } finally {
            channel.close();
        }
    }

    /**
     * Paid gift broadcasts the server pushes (3100/7), a rose to the anchor each, show their lines
     * in the public chat, the gift's icon where the text's {id} stands: the user's own gift as the
     * server echoes it, which throws nothing, another user's, and the next one in the room.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void paidGiftBroadcastsOfAnotherUserAndTheUsersOwnShowTheirLinesInThePublicChat() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            answerTheGiftConfig(channel, new JSONObject().put("gift_id", 20001).put("pay_type", 1).put("name", "rose").put("price", 100));
            for (long from : new long[]{UID, 101L, 102L}) {
                pushTheRoseBroadcast(channel, from);
                GiftChannelMessage line = giftLine(from);
                assertNotNull("the line of " + from + "'s gift", line);
                int at = line.spannable.toString().indexOf("{20001}");
                ImageSpan[] icon = line.spannable.getSpans(at, at + 7, ImageSpan.class);
                assertTrue(line.spannable + ": the icon at {20001}", at >= 0 && icon.length == 1 && line.spannable.getSpanStart(icon[0]) == at);
            }
        } finally {
            channel.close();
        }
    }

    /**
     * Another user's gift line, the chat's merged last row, followed by a typed text the server
     * echoes: the row stays last and shows once, the text once above it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anotherUsersGiftLineShowsOnceAfterATypedText() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            answerTheGiftConfig(channel, new JSONObject().put("gift_id", 20001).put("pay_type", 1).put("name", "rose").put("price", 100));
            pushTheRoseBroadcast(channel, 101L);
            GiftChannelMessage line = giftLine(101L);
            assertNotNull("the line of 101's gift", line);
            ChatInputPopComponent input = openTheChatInput();
            ((EditText) input.getView().findViewById(R.id.input_box)).setText("nice rose");
            ChannelMessage text = sendAndShow(input, "nice rose");
            LiveRoomFromHostJoinTest.settle(1000);
            List<?> rows = LiveRoomFromHostJoinTest.publicChatRows(hostJoin.component(BizPublicMessageComponent.class).getView());
            assertEquals("the gift line once among " + rows.size() + " rows", 1, Collections.frequency(rows, line));
            assertEquals("the text once among " + rows.size() + " rows", 1, Collections.frequency(rows, text));
            assertEquals("the gift line last", line, rows.get(rows.size() - 1));
            assertEquals("the text above it", text, rows.get(rows.size() - 2));
        } finally {
            channel.close();
        }
    }

    /**
     * After another user's gift line, the chat input opened and closed with back throws nothing,
     * and a chat text the server pushes afterwards has its row laid out in the public chat.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void chatInputClosedByBackAfterAnotherUsersGiftLeavesTheChatLaidOut() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            answerTheGiftConfig(channel, new JSONObject().put("gift_id", 20001).put("pay_type", 1).put("name", "rose").put("price", 100));
            pushTheRoseBroadcast(channel, 101L);
            assertNotNull("the line of 101's gift", giftLine(101L));
            openTheChatInput().getDialog().onBackPressed();
            LiveRoomFromHostJoinTest.settle(1000);
            LiveRoomFromHostJoinTest.pushChannelText(103L, "Di", "see you");
            View row = null;
            for (int i = 0; i < 50 && row == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                row = LiveRoomFromHostJoinTest.shownView(hostJoin.component(BizPublicMessageComponent.class).getView(),
                        v -> v instanceof TextView && v.getHeight() > 0 && ((TextView) v).getText().toString().contains("see you"));
            }
            assertNotNull("the text's row laid out", row);
        } finally {
            channel.close();
        }
    }

    /**
     * Another user's paid gift shows its stream light: the sender's name, the gift's name and the
     * gift's icon lie apart and below the room's header, on the banner's background picture.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anotherUsersPaidGiftShowsItsStreamLightBannerBelowTheHeader() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            answerTheGiftConfig(channel, new JSONObject().put("gift_id", 20001).put("pay_type", 1).put("name", "rose").put("price", 100));
            pushTheRoseBroadcast(channel, 101L);
            View icon = null;
            for (int i = 0; i < 50 && icon == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                icon = LiveRoomFromHostJoinTest.shownView(hostJoin.room.getWindow().getDecorView(), v -> v.getId() == R.id.general_gift_icon);
            }
            assertNotNull("the stream light's gift icon", icon);
            View banner = (View) icon.getParent();
            Rect name = ViewUtils.getViewRectInWindow(banner.findViewById(R.id.general_nickName_item));
            Rect gift = ViewUtils.getViewRectInWindow(banner.findViewById(R.id.general_giftName_item));
            Rect iconAt = ViewUtils.getViewRectInWindow(icon);
            Rect header = ViewUtils.getViewRectInWindow(hostJoin.component(UnionEntertainmentLiveInfoComponent.class).getView());
            for (Rect part : new Rect[]{name, gift, iconAt}) {
                assertTrue(part + " below the header " + header, part.top >= header.bottom);
            }
            assertFalse(name + " apart from " + gift, Rect.intersects(name, gift));
            assertFalse(name + " and " + gift + " apart from the icon " + iconAt, Rect.intersects(name, iconAt) || Rect.intersects(gift, iconAt));
            assertNotNull("the background's picture", banner.findViewById(R.id.streamlight_bg).getBackground());
            View count = null;
            for (int i = 0; i < 50 && count == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                count = LiveRoomFromHostJoinTest.shownView(hostJoin.room.getWindow().getDecorView(), v -> v instanceof LinearLayout && v.getId() == R.id.streamlight_number_layout_id);
            }
            assertNotNull("the count row", count);
            LiveRoomFromHostJoinTest.settle(200);
            Rect background = ViewUtils.getViewRectInWindow(banner.findViewById(R.id.streamlight_bg));
            assertTrue("the count row " + ViewUtils.getViewRectInWindow(count) + " starts at the banner's right edge " + background,
                    ViewUtils.getViewRectInWindow(count).left >= background.right);
        } finally {
            channel.close();
        }
    }

    /**
     * Another user's lucky bag (60/34, userType 8) pushed after the join pops its grab page once the
     * server answers the join's trigger-conditions query (nothing to trigger now, its text): the
     * sender's name, the grab button and the close apart; closed by a finger, the room's gift icon
     * takes the next tap.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anotherUsersLuckyBagPopsItsGrabPageAfterTheTriggerAnswerAndClosesByItsClose() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            EntTestChannel.Sent query = YYSDKWrapperSignedInTest.await(channel, LuckyBagProtocol.PQueryTriggerCondsReq.class);
            LiveRoomFromHostJoinTest.answerChannelInfo("Mic Hall", 2);
            Pack answer = new Pack().push(new Uint32(1)).push("送出财神礼物即可触发福袋");
            for (int i = 0; i < 4; i++) {
                answer.push(new Uint32(0));
            }
            answer.push("").push("").push("");
            MarshalContainer.marshalMapStringString(answer, new HashMap<>());
            MarshalContainer.marshalMapStringString(answer, new HashMap<>());
            channel.answer(query, new LuckyBagProtocol.PQueryTriggerCondsResp(), answer.toBytes());
            RedPacketProtocol.PSrvSendRedPacketBC bag = new RedPacketProtocol.PSrvSendRedPacketBC();
            bag.redPacketId = "bag-1";
            bag.userType = new Uint32(8);
            bag.serviceType = new Uint32(0);
            bag.firstMicUid = new Uint32(880011L);
            bag.senderUid = new Uint32(101L);
            bag.senderNick = Base64.encodeToString("alice".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            bag.senderIconUrl = "";
            bag.promptText = "";
            ByteString body = new ByteString(new byte[0]);
            bag.toString(body);
            channel.push(bag, body.getBytes());
            View page = null;
            for (int i = 0; i < 50 && page == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                page = LiveRoomFromHostJoinTest.shownView(hostJoin.room.getWindow().getDecorView(), v -> v.getId() == R.id.img_grab_button && v.getWidth() > 0);
            }
            assertNotNull("the grab page pops", page);
            page = (View) page.getParent();
            TextView name = page.findViewById(R.id.tv_sender_name);
            assertTrue("the sender's name", name.length() > 0);
            Rect[] parts = {ViewUtils.getViewRectInWindow(name), ViewUtils.getViewRectInWindow(page.findViewById(R.id.img_grab_button)),
                    ViewUtils.getViewRectInWindow(page.findViewById(R.id.img_close))};
            for (int i = 0; i < parts.length; i++) {
                assertFalse(parts[i] + " has a size", parts[i].isEmpty());
                for (int j = i + 1; j < parts.length; j++) {
                    assertFalse(parts[i] + " apart from " + parts[j], Rect.intersects(parts[i], parts[j]));
                }
            }
            hostJoin.tap(page.findViewById(R.id.img_close));
            LiveRoomFromHostJoinTest.settle(500);
            assertFalse("the grab page closes", page.isShown());
            hostJoin.tap(LiveRoomFromHostJoinTest.module(GiftModule.class).giftIconView.getView().findViewById(R.id.icon_gift_static));
            LiveRoomFromHostJoinTest.settle(1000);
            assertTrue("the gift panel opens", LiveRoomFromHostJoinTest.module(GiftTabModule.class).getPresenter().isShowing());
        } finally {
            channel.close();
        }
    }

    /**
     * A delayed lucky bag the server announces (26/11, 30 s before it opens) shows the lucky-bag
     * icon counting down; a finger on it opens the lucky-bag list, whose row shows the sender, the
     * bag's worth, how many may grab it and its seconds left, apart, counting down.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void delayedLuckyBagShowsInTheLuckyBagListWithItsCountDown() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            LuckyBagProtocol.PNewDelayLuckyBagNotify notify = new LuckyBagProtocol.PNewDelayLuckyBagNotify();
            notify.nickname = "alice";
            notify.header = "";
            notify.packetInfo.put("red_id", "bag-7");
            notify.packetInfo.put("anchorid", "880011");
            notify.packetInfo.put("uid", "101");
            notify.packetInfo.put("leftsec", "30");
            notify.packetInfo.put("numbers", "5");
            notify.packetInfo.put("value", "520");
            ByteString body = new ByteString(new byte[0]);
            notify.toString(body);
            channel.push(notify, body.getBytes());
            View decor = hostJoin.room.getWindow().getDecorView();
            View time = null;
            for (int i = 0; i < 50 && time == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                time = LiveRoomFromHostJoinTest.shownView(decor, v -> v.getId() == R.id.time && ((TextView) v).length() > 0);
            }
            assertNotNull("the lucky-bag icon counts down", time);
            hostJoin.tap((View) time.getParent());
            LiveRoomFromHostJoinTest.settle(500);
            View row = LiveRoomFromHostJoinTest.shownView(decor, v -> v.getId() == R.id.left_time && v.getWidth() > 0);
            assertNotNull("the list shows the bag", row);
            row = (View) row.getParent();
            TextView left = row.findViewById(R.id.left_time);
            assertEquals("alice", ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals("520", ((TextView) row.findViewById(R.id.wealth)).getText().toString());
            assertEquals("5个人可抢", ((TextView) row.findViewById(R.id.number)).getText().toString());
            int seconds = Integer.parseInt(left.getText().toString().replace("s", ""));
            assertTrue(left.getText() + " left", seconds > 20 && seconds < 30);
            Rect[] parts = {ViewUtils.getViewRectInWindow(row.findViewById(R.id.name)), ViewUtils.getViewRectInWindow(row.findViewById(R.id.wealth)),
                    ViewUtils.getViewRectInWindow(row.findViewById(R.id.number)), ViewUtils.getViewRectInWindow(left)};
            for (int i = 0; i < parts.length; i++) {
                assertFalse(parts[i] + " has a size", parts[i].isEmpty());
                for (int j = i + 1; j < parts.length; j++) {
                    assertFalse(parts[i] + " apart from " + parts[j], Rect.intersects(parts[i], parts[j]));
                }
            }
            LiveRoomFromHostJoinTest.settle(2000);
            assertTrue(left.getText() + " counts down from " + seconds, Integer.parseInt(left.getText().toString().replace("s", "")) < seconds);
        } finally {
            channel.close();
        }
    }

    /**
     * A common tip the server pushes (4000/300) shows its text on its background with its close
     * beside it, apart, below the room's header.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void commonTipShowsItsTextAndCloseApartBelowTheHeader() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            Map<String, String> tip = new HashMap<>();
            tip.put("txt", "主播正在PK，快来助力");
            Pack body = new Pack();
            MarshalContainer.marshalStringMap(body, tip);
            channel.push(new CommonTipProtocol.PCommonPopUpsMsg(), body.toBytes());
            View text = null;
            for (int i = 0; i < 50 && text == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                text = LiveRoomFromHostJoinTest.shownView(hostJoin.room.getWindow().getDecorView(), v -> v.getId() == R.id.tv_tip_info && v.getWidth() > 0);
            }
            assertNotNull("the tip shows", text);
            assertEquals("主播正在PK，快来助力", ((TextView) text).getText().toString());
            Rect textAt = ViewUtils.getViewRectInWindow(text);
            Rect closeAt = ViewUtils.getViewRectInWindow(((View) text.getParent()).findViewById(R.id.iv_close));
            Rect header = ViewUtils.getViewRectInWindow(hostJoin.component(UnionEntertainmentLiveInfoComponent.class).getView());
            assertTrue(textAt + " below the header " + header, textAt.top >= header.bottom);
            assertFalse(closeAt + " has a size", closeAt.isEmpty());
            assertFalse(textAt + " apart from the close " + closeAt, Rect.intersects(textAt, closeAt));
            assertNotNull("the tip's background", ((View) text.getParent()).getBackground());
        } finally {
            channel.close();
        }
    }

    /** The server's paid gift broadcast (3100/7): one rose from the user {@code from} to the anchor. */
    private static void pushTheRoseBroadcast(EntTestChannel channel, long from) throws Exception {
        Pack broadcast = new Pack();
        broadcast.push(new Uint32(1));
        for (long value : new long[]{20001, 1, from, 880011L}) {
            broadcast.push(new Uint32(value));
        }
        broadcast.push("u" + from);
        broadcast.push("anchor");
        MarshalContainer.marshalMapStringString(broadcast, new HashMap<>());
        MarshalContainer.marshalMapStringString(broadcast, new HashMap<>());
        channel.push(new GiftProtocol.PPaidGiftBroadcastMerge(), broadcast.toBytes());
    }

    /** The public chat's gift line from the user {@code from}, waited for up to 5 s; null without one. */
    private GiftChannelMessage giftLine(long from) throws Exception {
        GiftChannelMessage line = null;
        for (int i = 0; i < 50 && line == null; i++) {
            LiveRoomFromHostJoinTest.settle(100);
            for (Object row : LiveRoomFromHostJoinTest.publicChatRows(hostJoin.component(BizPublicMessageComponent.class).getView())) {
                if (row instanceof GiftChannelMessage && ((GiftChannelMessage) row).uid == from) {
                    line = (GiftChannelMessage) row;
                }
            }
        }
        return line;
    }
    /**
     * With the anchor on the mic, the lian-mai auth the server answers (anchor and viewer passed)
     * shows the toolbar's Mic; a finger's tap on it opens the mic-link panel, whose apply, tapped,
     * sends the apply to link with the anchor.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void micAfterSignInAppliesToLinkWithTheAnchor() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            LiveRoomFromHostJoinTest.pushTopMic(880011L);
            // the lian-mai auth the room asks for: result 0, the user, the anchor, the channel; both passed
            EntTestChannel.Sent query = YYSDKWrapperSignedInTest.await(channel, LianMaiProtocol.PQueryLianmaiAuthExReq.class);
            Pack answer = new Pack();
            for (long value : new long[]{0, UID, 880011L, 73001234L, 73005678L}) {
                answer.push(new Uint32(value));
            }
            Map<String, String> extend = new HashMap<>();
            extend.put("checkAnchorAuthResult", "0");
            extend.put("checkViewerAuthResult", "0");
            extend.put("status", "1");
            MarshalContainer.marshalMapStringString(answer, extend);
            channel.answer(query, new LianMaiProtocol.PQueryLianmaiAuthExResp(), answer.toBytes());
            LiveRoomFromHostJoinTest.settle(500);

            View mic = hostJoin.component(UnionBottomToolbarComponent.class).getView().findViewById(R.id.btn_lianmai_portrait);
            assertTrue("the Mic shows", mic.isShown());
            hostJoin.tap(mic);
            LiveRoomFromHostJoinTest.settle(500);
            LianMainComponent panel = hostJoin.component(LianMainComponent.class);
            assertNotNull("the mic-link panel opens", panel);
            int[] at = new int[2];
            panel.applyButton.getLocationInWindow(at);
            LiveRoomFromHostJoinTest.touch(panel.getDialog(), at[0] + panel.applyButton.getWidth() / 2f, at[1] + panel.applyButton.getHeight() / 2f);
            Unpack apply = YYSDKWrapperSignedInTest.await(channel, LianMaiProtocol.PApplyLianMaiReq.class).unpack();
            assertEquals("the apply to link with the anchor reaches the server", 880011L, apply.popUint32().longValue());
        } finally {
            channel.close();
        }
    }

    /**
     * With the anchor on the mic, a tap on the audience bar's mic icon opens the online and
     * mic-order panel; on its mic-order page a tap on join, the record-audio permission granted,
     * sends the mic-queue join to the signal server; once the server puts the user in the queue, a
     * tap on 下麦 sends the queue's leave. The room left with the panel open, the leave
     * reaches the signal server (the panel's pager holds the mic-order page).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void micQueueJoinAndLeaveByTapReachTheSignalServer() throws Exception {
        LiveRoomFromHostJoinTest.answerChannelInfo("Mic Hall", 2);
        LiveRoomFromHostJoinTest.pushTopMic(880011L);
        LiveRoomFromHostJoinTest.settle(500);

        hostJoin.tap(hostJoin.component(OnlineAudienceComponent.class).getView().findViewById(R.id.audience_icon_more));
        LiveRoomFromHostJoinTest.settle(500);
        MicOnlineViewPagerComponent panel = hostJoin.component(MicOnlineViewPagerComponent.class);
        assertNotNull("the online and mic-order panel opens", panel);
        View micOrderTab = viewWithText(panel.getView().findViewById(R.id.tab_strip), "麦序");
        int[] at = new int[2];
        micOrderTab.getLocationInWindow(at);
        LiveRoomFromHostJoinTest.touch(panel.getDialog(), at[0] + micOrderTab.getWidth() / 2f, at[1] + micOrderTab.getHeight() / 2f);
        View join = hostJoin.component(LiveMicOrderComponent.class).getView().findViewById(R.id.layout_center);
        assertTrue("the mic-order page shows its join", join.isShown());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        join.getLocationInWindow(at);
        LiveRoomFromHostJoinTest.touch(panel.getDialog(), at[0] + join.getWidth() / 2f, at[1] + join.getHeight() / 2f);
        assertNotNull("the mic-queue join reaches the signal server", awaitMicCommand(SessRequest.MicCmdType.MIC_CMD_JOIN_MIC));

        // the server's sync puts the user in the queue behind the anchor: a finger on 下麦 leaves it
        LiveRoomFromHostJoinTest.pushTopMic(880011L, UID);
        LiveRoomFromHostJoinTest.settle(500);
        TextView leave = hostJoin.component(LiveMicOrderComponent.class).getView().findViewById(R.id.layout_right_mic);
        assertTrue("下麦 shows", leave.isShown() && "下麦".contentEquals(leave.getText()));
        leave.getLocationInWindow(at);
        LiveRoomFromHostJoinTest.touch(panel.getDialog(), at[0] + leave.getWidth() / 2f, at[1] + leave.getHeight() / 2f);
        assertNotNull("the mic-queue leave reaches the signal server", awaitMicCommand(SessRequest.MicCmdType.MIC_CMD_LEAVE_MIC));
        // the room left (its activity destroyed) with the panel open
        assertTrue("the panel is still open", panel.isShowing());
        hostJoin.leaveTheRoom();
        assertNotNull("the leave reaches the signal server", LiveRoomFromHostJoinTest.awaitRequest(1, SessRequest.SessLeaveReq.rtype));
    }

    /** The mic request (the queue's commands share its type) with this command that the signal server receives. */
    private static YYSdkNative.Request awaitMicCommand(int command) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            LiveRoomFromHostJoinTest.settle(100);
            for (YYSdkNative.Request request : SignalServer.take(YYSdkNative.Request.class)) {
                if (request.modType == SessRequest.SessBaseReq.mtype && request.reqType == SessRequest.SessMicJoinReq.rtype
                        && ByteBuffer.wrap(request.body).order(ByteOrder.LITTLE_ENDIAN).getInt() == command) {
                    return request;
                }
            }
        }
        return null;
    }

    /**
     * Puts the anchor on the mic, answers the like counts so that the like view shows, and seven
     * paid gifts, the rose (20001) last, in the gift config, then chooses the rose, the panel's 8th
     * cell after its free flower, by a finger where the like icon lies and sends it: the send
     * request the server receives.
     */
    private EntTestChannel.Sent sendTheRoseFromThePanel(EntTestChannel channel) throws Exception {
        LiveRoomFromHostJoinTest.pushTopMic(880011L);
        // the like counts the room asks for (on its start and on the join), answered: the like icon shows at the bottom end
        View like = hostJoin.room.findViewById(R.id.iv_like);
        List<EntTestChannel.Sent> answered = new ArrayList<>();
        for (int i = 0; i < 50 && !like.isShown(); i++) {
            EntTestChannel.Sent query = channel.pending(Like.LikeCountReq.class);
            if (query != null && !answered.contains(query)) {
                answered.add(query);
                channel.answer(query, new Like.LikeCountRsp(), new byte[0]);
            }
            LiveRoomFromHostJoinTest.settle(100);
        }
        assertTrue("the like view shows", like.isShown());
        // the gift config: six paid gifts (pay type 1), then the rose, put away
        JSONObject[] config = new JSONObject[7];
        for (int i = 0; i < 6; i++) {
            config[i] = new JSONObject().put("gift_id", 20002 + i).put("pay_type", 1).put("name", "gift" + i).put("price", 100);
        }
        config[6] = new JSONObject().put("gift_id", 20001).put("pay_type", 1).put("name", "rose").put("price", 100);
        answerTheGiftConfig(channel, config);
        openTheGiftPanel();
        RecyclerView gifts = hostJoin.room.findViewById(R.id.gift_list);
        assertNotNull("the panel shows its gift list", gifts);
        List<?> items = ((MultiTypeAdapter) gifts.getAdapter()).getItems();
        int rosePosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof GiftConfigParser.PaidGiftConfigItem && ((GiftConfigParser.PaidGiftConfigItem) items.get(i)).type == 20001) {
                rosePosition = i;
            }
        }
        assertEquals("the rose is the panel's 8th cell", 7, rosePosition);
        View rose = gifts.findViewHolderForAdapterPosition(rosePosition).itemView;
        int[] cell = new int[2];
        int[] icon = new int[2];
        rose.getLocationInWindow(cell);
        like.getLocationInWindow(icon);
        float x = icon[0] + like.getWidth() / 2f;
        float y = icon[1] + like.getHeight() / 2f;
        assertTrue("the like icon lies on the rose's cell", x > cell[0] && x < cell[0] + rose.getWidth() && y > cell[1] && y < cell[1] + rose.getHeight());
        hostJoin.tap(x, y);
        LiveRoomFromHostJoinTest.settle(300);
        hostJoin.tap(hostJoin.room.findViewById(R.id.btn_send_gift));
        return YYSDKWrapperSignedInTest.await(channel, GiftProtocol.PSendGiftReq.class);
    }

    /** The server's gift config: no config file, these gifts (base64 JSON), the request's extend echoed. */
    private static void answerTheGiftConfig(EntTestChannel channel, JSONObject... gifts) throws Exception {
        EntTestChannel.Sent query = YYSDKWrapperSignedInTest.await(channel, GiftProtocol.PGetGiftConfigReqMob.class);
        Unpack request = query.unpack();
        request.popUint32();
        Map<String, String> extend = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(request, extend);
        List<String> encoded = new ArrayList<>();
        for (JSONObject gift : gifts) {
            encoded.add(Base64.encodeToString(gift.put("attribute", new JSONObject()).toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        Pack config = new Pack();
        config.push("");
        MarshalContainer.marshalColString(config, encoded);
        MarshalContainer.marshalMapStringString(config, extend);
        channel.answer(query, new GiftProtocol.PGetGiftConfigRspMob(), config.toBytes());
        LiveRoomFromHostJoinTest.settle(1000);
    }

    private void openTheGiftPanel() throws InterruptedException {
        LiveRoomFromHostJoinTest.module(GiftModule.class).giftIconView.getView().findViewById(R.id.icon_gift_static).performClick();
        LiveRoomFromHostJoinTest.settle(1000);
    }

    /** The server's bag (MobFreePropsRsp): each gift id with its count, no countdowns. */
    private static void answerTheBag(EntTestChannel channel, EntTestChannel.Sent query, String... idsAndCounts) throws Exception {
        Map<String, String> bag = new LinkedHashMap<>();
        for (int i = 0; i < idsAndCounts.length; i += 2) {
            bag.put(idsAndCounts[i], new JSONObject().put("num", idsAndCounts[i + 1]).put("index", i).toString());
        }
        Pack answer = new Pack();
        answer.push(new Uint32(0));
        MarshalContainer.marshalMapStringString(answer, bag);
        for (int i = 0; i < 3; i++) {
            MarshalContainer.marshalMapStringString(answer, new HashMap<>());
        }
        channel.answer(query, new GiftProtocol.MobFreePropsRsp(), answer.toBytes());
    }

    /**
     * In a mic-queue room with no video stream the stop-live page shows the room's card and its
     * tip above the public chat; the gift panel opens over it, and the bag's two free gifts, as
     * the server answers the query that a finger on the panel's 包裹 tab sends, show as cells with
     * their counts, and the empty bag's text does not show.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bagTabShowsTheGiftsTheServerGivesWithTheirCounts() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            LiveRoomFromHostJoinTest.answerChannelInfo("Mic Hall", 2);
            LiveRoomFromHostJoinTest.pushTopMic(880011L);
            View stopLive = stopLivePage();
            assertTrue("the card's follow button", stopLive.findViewById(R.id.btnFollow).isShown());
            assertTrue("the avatar", stopLive.findViewById(R.id.cvAvatar).isShown());
            View tip = viewWithText(stopLive, "当前主播未开播");
            assertTrue("the tip", tip != null && tip.isShown());
            View tipBox = (View) tip.getParent();
            int[] tipAt = new int[2];
            int[] chatAt = new int[2];
            tipBox.getLocationInWindow(tipAt);
            LiveRoomFromHostJoinTest.shownView(hostJoin.component(BizPublicMessageComponent.class).getView(), v -> v instanceof PublicChatView).getLocationInWindow(chatAt);
            assertTrue("the tip lies above the public chat", tipAt[1] + tipBox.getHeight() <= chatAt[1]);
            // the bag the join asked for: empty (the answer ends the query's retries)
            EntTestChannel.Sent joined = YYSDKWrapperSignedInTest.await(channel, GiftProtocol.MobFreePropsReq.class);
            answerTheBag(channel, joined);
            answerTheGiftConfig(channel, new JSONObject().put("gift_id", 30001).put("pay_type", 2).put("name", "heart").put("price", 0),
                    new JSONObject().put("gift_id", 30002).put("pay_type", 2).put("name", "star").put("price", 0));
            openTheGiftPanel();

            hostJoin.tap(viewWithText(hostJoin.room.findViewById(R.id.gift_tab_view), "包裹"));
            EntTestChannel.Sent query = null;
            for (int i = 0; i < 100 && (query == null || query == joined); i++) {
                LiveRoomFromHostJoinTest.settle(100);
                query = channel.pending(GiftProtocol.MobFreePropsReq.class);
            }
            assertTrue("the tap asks for the bag", query != joined);
            answerTheBag(channel, query, "30001", "3", "30002", "12");

            View page = hostJoin.component(PackagePanelComponent.class).getView();
            List<String> shown = new ArrayList<>();
            for (View cell : shownCells(page, 2)) {
                shown.add(((TextView) cell.findViewById(R.id.tv_gift_name)).getText() + " "
                        + ((TextView) cell.findViewById(R.id.tv_free_gift_count)).getText());
            }
            assertEquals(Arrays.asList("heart 3", "star 12"), shown);
            assertFalse("the empty bag's text", page.findViewById(R.id.empty_gift_bag_tv).isShown());
        } finally {
            backFromTheBag();
            channel.close();
        }
    }

    /**
     * The bag's two props, as the server answers the query (queryType 2) that a finger on the bag's
     * 道具 tab sends, show as cells; no thread throws on the way.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void propsTabShowsThePropsTheServerGives() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            View page = openThePropsTab(channel, new String[]{"40001", "hammer", "2"}, new String[]{"40002", "shield", "5"});
            List<String> shown = new ArrayList<>();
            for (View cell : shownCells(page, 2)) {
                shown.add(((TextView) cell.findViewById(R.id.tv_props_name)).getText() + " "
                        + ((TextView) cell.findViewById(R.id.tv_props_count)).getText());
            }
            assertEquals("no thread throws", "[]", thrown.toString());
            assertEquals(Arrays.asList("hammer 2", "shield 5"), shown);
            assertFalse("the empty bag's text", page.findViewById(R.id.empty_gift_bag_tv).isShown());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            backFromTheBag();
            channel.close();
        }
    }

    /**
     * A finger on a prop whose jumpUrl is an http page picks it: 赠送 gives way to 使用, and a finger
     * on 使用 opens the in-app web page with that url.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void propPickedAndUsedOpensItsPageInTheInAppWeb() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            View page = openThePropsTab(channel, new String[]{"40001", "hammer", "2"},
                    new String[]{"40003", "ticket", "1", "http://page.example/ticket?id=3"});
            hostJoin.tap(shownCells(page, 2).get(1));
            LiveRoomFromHostJoinTest.settle(500);
            assertFalse("赠送 hides", hostJoin.room.findViewById(R.id.btn_send_gift).isShown());
            View use = viewWithText(hostJoin.room.findViewById(R.id.container_gift_send), "使用");
            assertTrue("使用 shows", use != null && use.isShown());

            hostJoin.tap(use);
            Intent web = null;
            for (int i = 0; i < 50 && web == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                web = shadowOf(hostJoin.room).getNextStartedActivity();
            }
            assertNotNull("a page opens", web);
            assertEquals(JsSupportWebAcitivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://page.example/ticket?id=3", web.getStringExtra("yyweburl"));
        } finally {
            backFromTheBag();
            channel.close();
        }
    }

    /**
     * The user on the room's top mic opens their own card by its link: the card asks for the user's
     * gift gallery, and the server's answer (3 of 20 lit) shows as 礼物图鉴3/20 on the card.
     */
    @Test
    public void ownCardOnTheTopMicShowsTheGiftGalleryTheServerGives() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            LiveRoomFromHostJoinTest.pushTopMic(UID);
            LiveRoomFromHostJoinTest.settle(300);
            PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(hostJoin.room, "garvato://UserInfo/Live/UserInfoCard/" + UID + "/0/0");
            EntTestChannel.Sent query = null;
            for (int i = 0; i < 50 && query == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                query = channel.pending(GiftNamingProtocol.PGalleryStatusReq.class);
            }
            assertNotNull("the card asks for the user's gift gallery", query);
            Pack answer = new Pack();
            // result 0, no error text, no rank url, 3 lit of 20, no extend info
            answer.push(new Uint32(0));
            answer.push("");
            answer.push("");
            answer.push(new Uint32(3));
            answer.push(new Uint32(20));
            MarshalContainer.marshalMapStringString(answer, new HashMap<>());
            channel.answer(query, new GiftNamingProtocol.PGalleryStatusRsp(), answer.toBytes());
            LiveRoomFromHostJoinTest.settle(300);

            TextView handbook = hostJoin.component(BasePersonalCardComponent.class).getDialog().findViewById(R.id.tv_gift_handbook);
            assertNotNull("the card holds the gift gallery's text", handbook);
            assertTrue(handbook.isShown());
            assertEquals("礼物图鉴3/20", handbook.getText().toString());
        } finally {
            channel.close();
        }
    }

    /**
     * On another user's card a finger on 举报 opens the menu, and a finger on its 举报 the reason
     * popup with the reasons as rows; fingers on two reasons (the checked 政治敏感 off, 广告骚扰 on), a
     * typed reason and a finger on the popup's 举报 send the report of 广告骚扰 to the server.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fingerOnTheCardsReportSendsTheReasonPicked() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(hostJoin.room, "garvato://UserInfo/Live/UserInfoCard/4343/0/0");
            for (int i = 0; i < 50 && hostJoin.component(BasePersonalCardComponent.class) == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
            }
            LiveRoomFromHostJoinTest.settle(500);
            android.app.Dialog card = hostJoin.component(BasePersonalCardComponent.class).getDialog();
            touch(card, card.findViewById(R.id.personal_info_report));
            for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() instanceof CommonPopupDialog); i++) {
                LiveRoomFromHostJoinTest.settle(100);
            }
            android.app.Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue("the menu opens", menu instanceof CommonPopupDialog && menu.isShowing());
            touch(menu, viewWithText(menu.getWindow().getDecorView(), "举报"));
            android.app.Dialog reasons = ShadowDialog.getLatestDialog();
            assertTrue("the reason popup opens", reasons instanceof LiveReportReasonPopupDialog && reasons.isShowing());
            RecyclerView rows = reasons.findViewById(R.id.rv_report_type);
            CheckBox politics = (CheckBox) rows.findViewHolderForAdapterPosition(0).itemView;
            CheckBox ad = (CheckBox) rows.findViewHolderForAdapterPosition(2).itemView;
            assertEquals("广告骚扰", ad.getText().toString());
            touch(reasons, politics);
            touch(reasons, ad);
            assertTrue("the finger checks 广告骚扰", !politics.isChecked() && ad.isChecked());
            ((EditText) reasons.findViewById(R.id.et_report_reason)).setText("刷广告");
            touch(reasons, reasons.findViewById(R.id.btn_report));
            Unpack report = YYSDKWrapperSignedInTest.await(channel, ReportProtocol.ReportReq.class).unpack();
            report.popUint32();
            report.popUint32();
            assertEquals("the report's reason", 3, report.popUint32().intValue());
            assertEquals("the reported user", 4343, report.popUint32().intValue());
        } finally {
            channel.close();
        }
    }

    /**
     * With an empty bag and no gifts, a finger on the panel's 包裹 tab then on its 道具 tab; the server
     * answers the props query (queryType 2) that it sends with these props (id, name, count and, if
     * given, jumpUrl). The props page.
     */
    private View openThePropsTab(EntTestChannel channel, String[]... props) throws Exception {
        answerTheBag(channel, YYSDKWrapperSignedInTest.await(channel, GiftProtocol.MobFreePropsReq.class));
        answerTheGiftConfig(channel);
        openTheGiftPanel();
        hostJoin.tap(viewWithText(hostJoin.room.findViewById(R.id.gift_tab_view), "包裹"));
        LiveRoomFromHostJoinTest.settle(500);
        hostJoin.tap(viewWithText(hostJoin.room.findViewById(R.id.rv_gift_and_prop_tab), "道具"));
        EntTestChannel.Sent query = null;
        for (int i = 0; i < 100 && query == null; i++) {
            LiveRoomFromHostJoinTest.settle(100);
            query = channel.pending(QueryPropsInfoReq.class, body -> {
                Map<String, String> extend = new HashMap<>();
                UnmarshalContainer.unmarshalMapStringString(body, extend);
                return "2".equals(extend.get("queryType"));
            });
        }
        assertNotNull("the tap asks for the props", query);
        List<Map<String, String>> answered = new ArrayList<>();
        for (String[] prop : props) {
            Map<String, String> fields = new HashMap<>();
            fields.put("propsId", prop[0]);
            fields.put("propsName", prop[1]);
            fields.put("propsNum", prop[2]);
            if (prop.length > 3) {
                fields.put("jumpUrl", prop[3]);
            }
            answered.add(fields);
        }
        Pack answer = new Pack();
        answer.push(new Uint32(0));
        MarshalContainer.marshalStringMapList(answer, answered);
        MarshalContainer.marshalMapStringString(answer, new HashMap<>());
        channel.answer(query, new QueryPropsInfoRsp(), answer.toBytes());
        return hostJoin.component(PropsPanelComponent.class).getView();
    }

    /** The page's cells that show (waiting up to 5 s for this many). */
    private static List<View> shownCells(View page, int count) throws InterruptedException {
        RecyclerView cells = page.findViewById(R.id.item_list);
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < 50 && shown.size() < count; i++) {
            LiveRoomFromHostJoinTest.settle(100);
            shown.clear();
            for (int position = 0; position < cells.getAdapter().getItemCount(); position++) {
                RecyclerView.ViewHolder cell = cells.findViewHolderForAdapterPosition(position);
                if (cell != null && cell.itemView.isShown() && cell.itemView.getHeight() > 0) {
                    shown.add(cell.itemView);
                }
            }
        }
        return shown;
    }

    /** Back from the bag by its arrow: the bag's shown state outlives the room's close. */
    private void backFromTheBag() throws InterruptedException {
        View back = hostJoin.room.findViewById(R.id.iv_bag_back);
        if (back != null && back.isShown()) {
            hostJoin.tap(back);
            LiveRoomFromHostJoinTest.settle(500);
        }
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The server's answer to a gift sent: the result code, the gift, one, from the user to the anchor, no details. */
    private static void answerTheSend(EntTestChannel channel, EntTestChannel.Sent send, int result) {
        Pack answer = new Pack();
        answer.push(new Uint16(result));
        for (long value : new long[]{20001, 1, UID, 880011L, 880011L}) {
            answer.push(new Uint32(value));
        }
        answer.push("anchor");
        answer.push(new Uint32(0));
        MarshalContainer.marshalMapStringString(answer, new HashMap<>());
        MarshalContainer.marshalMapStringString(answer, new HashMap<>());
        channel.answer(send, new GiftProtocol.PSendGiftRsp(), answer.toBytes());
    }

    /**
     * With hot chat (plugin 163) in the channel's plugin list the plugin-centre server answers, the
     * server's open of it (9830/1) shows hot chat over the room; the channel's hot-chat info it asks
     * for, answered, shows its topic as the title and its four seats, the taken one with its nick.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void hotChatOpenedByTheServerShowsItsTopicAndSeats() throws Exception {
        MockWebServer plugins = new MockWebServer();
        plugins.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":{\"topCid\":73001234,"
                + "\"subCid\":73005678,\"plugins\":[{\"pluginId\":163,\"pluginName\":\"热聊\",\"living\":true,"
                + "\"pluginConfig\":{\"android\":{\"id\":\"hotchat\"}}}]}}"));
        plugins.start();
        String baseUrl = PluginCenterCoreImpl.prodBaseUrl;
        EntTestChannel channel = new EntTestChannel();
        try {
            PluginCenterCoreImpl.prodBaseUrl = plugins.url("/").toString();
            // the room asks for its plugin list when its channel is joined
            hostJoin.leaveTheRoom();
            hostJoin.joinTheRoom();
            LiveRoomFromHostJoinTest.answerTheJoin();
            for (int i = 0; i < 100 && plugins.getRequestCount() == 0; i++) {
                LiveRoomFromHostJoinTest.settle(100);
            }
            assertEquals("the plugin list is asked for", 1, plugins.getRequestCount());
            LiveRoomFromHostJoinTest.settle(1000);

            // the server opens hot chat; hot chat asks for the channel's hot-chat info
            Pack push = new Pack();
            for (long value : new long[]{0, 0, 163}) {
                push.push(new Uint32(value));
            }
            push.push("");
            MarshalContainer.marshalMapStringString(push, new HashMap<>());
            channel.push(new PluginCenterProtocol.PluginOpenRsp(), push.toBytes());
            EntTestChannel.Sent query = null;
            for (int i = 0; i < 50 && query == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                query = channel.pending(PQryChnPlayingInfoReq.class);
            }
            assertNotNull("hot chat asks for its info", query);
            // the answer: playing, its topic, seat 1 taken by 小鹿, the others free
            Pack info = new Pack();
            for (long value : new long[]{0, 1}) {
                info.push(new Uint32(value));
            }
            info.push(new Uint64(880011L));
            for (long value : new long[]{73001234L, 73005678L, 0, 0, 1}) {
                info.push(new Uint32(value));
            }
            info.push(new Uint64(1000L));
            info.push("周末去哪儿玩");
            List<Map<String, String>> seats = new ArrayList<>();
            for (int seat = 1; seat <= 4; seat++) {
                Map<String, String> member = new HashMap<>();
                member.put("seatId", String.valueOf(seat));
                member.put("uid", seat == 1 ? "5001" : "0");
                member.put("status", seat == 1 ? "1" : "0");
                seats.add(member);
            }
            MarshalContainer.marshalColMapStringString(info, seats);
            MarshalContainer.marshalMapStringString(info, Collections.singletonMap("nickExt",
                    "{\"hosts\":{\"3\":\"yy\"},\"users\":{\"5001\":{\"yy\":{\"nick\":\"小鹿\"}}}}"));
            channel.answer(query, new PQryChnPlayingInfoRsp(), info.toBytes());

            TextView title = null;
            for (int i = 0; i < 50 && title == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                title = (TextView) LiveRoomFromHostJoinTest.shownView(hostJoin.room.getWindow().getDecorView(),
                        v -> v.getId() == R.id.tv_hotchat_title && v.getWidth() > 0);
            }
            assertNotNull("hot chat shows", title);
            assertEquals("周末去哪儿玩", title.getText().toString());
            View container = (View) title.getParent();
            for (int id : new int[]{R.id.hotchat_seat_1, R.id.hotchat_seat_2, R.id.hotchat_seat_3, R.id.hotchat_seat_4}) {
                View seat = container.findViewById(id);
                assertTrue("seat shows", seat.isShown() && seat.getWidth() > 0 && seat.getHeight() > 0);
            }
            TextView nick = container.findViewById(R.id.hotchat_seat_1).findViewById(R.id.tv_hotchat_nick);
            assertEquals("小鹿", nick.getText().toString());
        } finally {
            PluginCenterCoreImpl.prodBaseUrl = baseUrl;
            channel.close();
            plugins.shutdown();
        }
    }

    /**
     * One-to-one PK running (the pick query answered with type 1, status 2, then the server's pick
     * notice of status 2): a finger on the left side's 助力 sends the pick (activity, group, the
     * left anchor) to the server; its answer's counts show on the PK row, with the side's +1.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void pickInOneToOnePkShowsTheCountsTheServerAnswers() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            // the room again, its join answered before its screen opens: its pick query reaches the server
            hostJoin.leaveTheRoom();
            hostJoin.joinTheRoom("16777217", true);
            Activity.PickInfoRsp info = new Activity.PickInfoRsp();
            info.actId = 501;
            info.type = 1;
            info.status = 2;
            info.groupId = "g1";
            info.pkMode = 1;
            info.leftPicks = 20;
            info.leftAnchor = new Activity.AnchorPickInfo();
            info.leftAnchor.uid = 880011L;
            info.leftAnchor.pickCount = 30;
            info.rightAnchor = new Activity.AnchorPickInfo();
            info.rightAnchor.uid = 880012L;
            info.rightAnchor.pickCount = 70;
            channel.answer(YYSDKWrapperSignedInTest.await(channel, Activity.PickInfoReq.class), info, MessageNano.toByteArray(info));
            LiveRoomFromHostJoinTest.settle(1000);
            Activity.ActPickNotice notice = new Activity.ActPickNotice();
            notice.actId = 501;
            notice.type = 1;
            notice.status = 2;
            notice.groupId = "g1";
            notice.pkMode = 1;
            notice.remainTime = 60;
            notice.leftAnchor = info.leftAnchor;
            notice.rightAnchor = info.rightAnchor;
            channel.push(notice, MessageNano.toByteArray(notice));
            LiveRoomFromHostJoinTest.settle(1000);
            TextView left = hostJoin.room.findViewById(R.id.tv_pk_portrait_left_pick_count);
            assertTrue("the PK row shows its count", left.isShown() && "30".contentEquals(left.getText()));

            hostJoin.tap(hostJoin.room.findViewById(R.id.iv_pk_portrait_left_pick_high_btn));
            EntTestChannel.Sent sent = YYSDKWrapperSignedInTest.await(channel, Activity.PickReq.class);
            Activity.PickReq pick = MessageNano.mergeFrom(new Activity.PickReq(), sent.getMobPacket().body);
            assertEquals("501 g1 880011", pick.activityId + " " + pick.pickName + " " + pick.targetUid);
            Activity.PickRsp answer = new Activity.PickRsp();
            answer.leftPicks = 19;
            answer.pickCounts = new HashMap<>();
            answer.pickCounts.put(880011L, 31L);
            answer.pickCounts.put(880012L, 70L);
            channel.answer(sent, answer, MessageNano.toByteArray(answer));
            LiveRoomFromHostJoinTest.idle(100);
            assertEquals("31", left.getText().toString());
            assertTrue("the side's +1 shows", hostJoin.room.findViewById(R.id.iv_increase_portrait_pk_left).isShown());
        } finally {
            channel.close();
        }
    }
}
