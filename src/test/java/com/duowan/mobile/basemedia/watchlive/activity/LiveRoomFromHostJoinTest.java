package com.duowan.mobile.basemedia.watchlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.webkit.WebView;
import com.yy.mobile.js.YYJSInterface;
import com.yy.mobile.ui.profile.takephoto.PictureTakerActivity;
import com.yy.mobile.ui.profile.takephoto.PictureTakerActivityTest;
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment;
import com.yy.mobile.ui.webview.WebViewPopupComponent;
import org.robolectric.shadows.ShadowActivity;
import java.util.Collections;
import android.os.SystemClock;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratevik.base.ProtoPacket;
import com.bratevik.jni.SignalServer;
import com.bratevik.jni.YYSdkNative;
import com.bratevik.outlet.SessEvent;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.channel.audience.AudienceProtocol;
import com.duowan.mobile.basemedia.watchlive.WatchLiveComponent;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.shieldeffect.IShieldEffectCore;
import com.yy.entertainment.tabviewpager.anchormoment.AnchorMomentComponent;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ELModulesObject;
import com.yy.live.livetemplate.LiveComponent;
import com.yy.live.module.giftdanmu.LiveChannelDanMuComponent;
import com.bratevik.base.ProtoPacket;
import com.bratevik.jni.SignalServer;
import com.bratevik.jni.YYSdkNative;
import com.bratevik.outlet.SessRequest;
import com.bratevik.outlet.SvcRequest;
import com.garvato.core.channel.revenue.ChannelRevenueProtocol;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.cavalier.CavalierProtocol;
import com.yy.mobile.ui.startask.WeekTaskDialogFragment;
import com.garvato.core.yypassistant.PGroupGatherProtocol;
import com.baidu.xirang.yywrapper.YYSDKWrapperSignedInTest;
import com.yy.mobile.ui.common.JsSupportWebAcitivity;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor;
import com.garvato.core.user.RoleInfoQueryProtocol;
import com.yy.mobile.ui.personalcard.component.GuildCardComponent;
import com.yy.mobile.ui.personalcard.component.AnchorPersonalCardComponent;
import com.garvato.core.profile.ProfileProtocol;
import com.yy.yyzone.guildserver.api.nano.GuildInfo;
import com.yy.live.module.giftmodule.GiftModule;
import com.yy.live.module.tempbroadcast.AllBroadcastModule;
import com.yy.minlib.channel.audience.OnlineAudienceView;
import com.yy.sv.videoinfo.bean.proto.nano.AnchorBright;
import com.google.protobuf.nano.MessageNano;
import com.yy.ent.allocation.domain.pb.nano.Allocation;
import com.yy.minlib.fake.audience.data.MiniLibAudience;
import com.yy.mobile.entlive.component.bottomview.UnionBottomToolbarComponent;
import com.yy.mobile.ui.bottomviewbusiness.AnnualFestivalBottomToolbarComponent;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction;
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent;
import com.yy.mobile.livebasebiz.program.UnionEntertainmentLiveInfoComponent;
import com.yy.mobile.livebizwrapper.audience.BizOnlineAudienceComponent;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol;
import com.yy.minlib.channel.publicchat.PublicChatView;
import com.yy.mobile.plugin.livebasebiz.publicmessage.BizAnnualFestivalPublicMessageComponent;
import com.yy.mobile.plugin.livebasebiz.publicmessage.BizPublicMessageComponent;
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.SlideFunctionBaseComponent;
import com.yy.minlib.u2yimpl.HostJoinChannelTest;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.gift.gifttab.module.GiftTabModule;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;

import com.duowan.mobile.main.kinds.ABStorageCache;
import com.yy.abtest.YYABTestSDK;
import com.yy.mobile.entlive.stay.StayRecommendComponent;
import com.yy.mobile.entlive.stay.UnionStayPopCoreImpl;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.log.MLog;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;


/**
 * The live room as the host joins it, from the example host's start: the host's join call opens
 * the room screen, whose template lays out its components and whose modules component creates
 * the ent-live modules; the room's jobs then run in it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFromHostJoinTest {
    private Application app;
    private ActivityController<? extends Activity> roomController;
    FragmentActivity room;


    @Before
    public void joinTheRoom() throws Exception {
        joinTheRoom("16777217");
    }

    /** The host's join of the channel with this template opens the room screen. */
    void joinTheRoom(String templateId) throws Exception {
        joinTheRoom(templateId, false);
    }

    /** The same, the signal server answering the join (when answered) before the room screen opens. */
    void joinTheRoom(String templateId, boolean answered) throws Exception {
        app = ProgramStart.start();
        // the join drops a host's join within 200 ms of the last one (MinLibU2YYJoinChannelImpl)
        Thread.sleep(200);
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        Activity host = hostController.get();
        InternalApiBridge.INSTANCE.getApi(Union2YYJoinChannelAction.class).joinChannel(host,
                new UnionJoinChannelIntent.Builder("r1", 73001234L, 73005678L).templateId(templateId).anchorUid(880011L).build());
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            idle(100);
            started = shadowOf(host).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(app).getNextStartedActivity();
            }
            Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals(LiveTemplateActivity.class.getName(), started.getComponent().getClassName());
        if (answered) {
            answerTheJoin();
        }
        roomController = Robolectric.buildActivity(LiveTemplateActivity.class, started).setup();
        room = (FragmentActivity) roomController.get();
        // the room covers the host's screen
        hostController.pause().stop();
        for (int i = 0; i < 30; i++) {
            idle(100);
        }
    }

    @After
    public void leaveTheRoom() {
        if (room != null) {
            // The room's video controller holds the AUDIENCE_VIDEO place that later players take.
            for (Fragment component : room.getSupportFragmentManager().getFragments()) {
                releaseVideo(component);
            }
            roomController.pause().stop().destroy();
            room = null;
        }
        ChannelApi.Factory.get().leaveChannel();
        idle(100);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void releaseVideo(Fragment fragment) {
        if (fragment instanceof WatchLiveComponent && ((WatchLiveComponent) fragment).videoViewController != null) {
            ((WatchLiveComponent) fragment).videoViewController.release();
        }
        if (fragment instanceof WatchLiveComponent && ((WatchLiveComponent) fragment).videoUiState != null) {
            ((WatchLiveComponent) fragment).videoUiState.release();
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            releaseVideo(child);
        }
    }

    <T extends Fragment> T component(Class<T> type) {
        List<Fragment> all = new ArrayList<>(room.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    static <T> T module(Class<T> type) {
        for (WeakReference<ELModulesManager> manager : ELModulesObject.INSTANCE.getManagers().values()) {
            if (manager.get() != null) {
                for (Object module : manager.get().modules.values()) {
                    if (type.isInstance(module)) {
                        return type.cast(module);
                    }
                }
            }
        }
        return null;
    }

    /** The host's join opens the room with its components' views and the ent-live modules. */
    @Test
    public void hostJoinOpensTheRoomWithItsComponentsAndModules() {
        for (Class<? extends Fragment> type : new Class[]{BizOnlineAudienceComponent.class, BizPublicMessageComponent.class,
                UnionBottomToolbarComponent.class, UnionEntertainmentLiveInfoComponent.class,
                LiveChannelDanMuComponent.class, LiveComponent.class}) {
            Fragment component = component(type);
            assertNotNull(type.getName(), component);
            assertNotNull(type.getName(), component.getView());
        }
        assertTrue(ELModulesObject.INSTANCE.getManagers().containsKey(LiveComponent.class.getName()));
        assertNotNull(module(GiftModule.class));
        assertNotNull(module(GiftTabModule.class));
    }

    /** In a mic-queue channel, a finger's tap on the toolbar's gift icon, as the window gets it, opens the gift panel. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tapOnTheGiftIconOpensTheGiftPanel() throws Exception {
        answerTheJoin();
        answerChannelInfo("Mic Hall", 2);
        settle(1000);
        GiftTabModule panel = module(GiftTabModule.class);
        assertFalse(panel.getPresenter().isShowing());

        tap(module(GiftModule.class).giftIconView.getView().findViewById(R.id.icon_gift_static));
        idle(1000);

        assertTrue(panel.getPresenter().isShowing());
    }

    /** In the joined room, back first closes the open gift panel, then leaves the room: the leave reaches the signal server. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void backClosesTheGiftPanelThenLeavesTheRoom() throws Exception {
        answerTheJoin();
        answerChannelInfo("Mic Hall", 2);
        settle(1000);
        GiftTabModule panel = module(GiftTabModule.class);
        tap(module(GiftModule.class).giftIconView.getView().findViewById(R.id.icon_gift_static));
        idle(1000);
        assertTrue(panel.getPresenter().isShowing());

        room.onBackPressed();
        settle(1000);
        assertFalse(panel.getPresenter().isShowing());
        assertFalse(room.isFinishing());

        // The first back in a portrait room may show the one-time slide-down close guide instead.
        for (int i = 0; i < 2 && !room.isFinishing(); i++) {
            room.onBackPressed();
            settle(500);
        }
        assertNotNull("the leave reaches the signal server", awaitRequest(1, SessRequest.SessLeaveReq.rtype));
        assertTrue(room.isFinishing());
    }

    /** In landscape, back first closes the swipe guide that the first turn shows over the room, then the open gift panel, then leaves the room. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void backInLandscapeClosesTheGuideThenTheGiftPanelThenLeavesTheRoom() throws Exception {
        answerTheJoin();
        answerChannelInfo("Mic Hall", 2);
        settle(1000);
        turnToLandscape();
        View guide = room.findViewById(R.id.img_query_tip);
        assertTrue("the swipe guide shows", guide.isShown() && guide.getWidth() > 0);
        GiftTabModule panel = module(GiftTabModule.class);
        tap(module(GiftModule.class).giftIconView.getView().findViewById(R.id.icon_gift_static));
        idle(1000);
        assertTrue(panel.getPresenter().isShowing());

        room.onBackPressed();
        settle(500);
        assertNull(room.findViewById(R.id.img_query_tip));
        room.onBackPressed();
        settle(1000);
        assertFalse(panel.getPresenter().isShowing());
        assertFalse(room.isFinishing());

        room.onBackPressed();
        settle(500);
        assertNotNull("the leave reaches the signal server", awaitRequest(1, SessRequest.SessLeaveReq.rtype));
        assertTrue(room.isFinishing());
    }

    /** A finger on the audience bar's exit button leaves the room: the leave reaches the signal server and the room finishes. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tapOnTheExitButtonLeavesTheRoom() throws Exception {
        answerTheJoin();
        answerChannelInfo("Mic Hall", 2);
        settle(1000);
        assertFalse(room.isFinishing());

        // The first leave in a portrait room may show the one-time slide-down close guide instead.
        for (int i = 0; i < 2 && !room.isFinishing(); i++) {
            tap(room.findViewById(R.id.btn_exit_layout));
            settle(500);
        }
        assertNotNull("the leave reaches the signal server", awaitRequest(1, SessRequest.SessLeaveReq.rtype));
        assertTrue(room.isFinishing());
    }

    /**
     * In the retention experiment's content group (内容挽留), the exit opens the retention popup with the
     * rooms the next-channel server answers; a finger on a card joins that card's room: the join
     * reaches the signal server and the room screen opens for it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fingerOnARetentionCardJoinsItsRoom() throws Exception {
        String layer = "yy_android_21_cjeccce";
        // The next-channel server (its own host in the code) is played by a local server.
        MockWebServer nextChannels = new MockWebServer();
        nextChannels.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return !request.getRequestLine().contains("/shake/index/idx") ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":["
                        + "{\"uid\":61001,\"sid\":74001111,\"ssid\":74001112,\"tpl\":16777217,\"nickname\":\"Dusk\",\"real_total_users\":1234},"
                        + "{\"uid\":61002,\"sid\":74002221,\"ssid\":74002222,\"tpl\":16777217,\"nickname\":\"Tide\",\"real_total_users\":56}]}");
            }
        });
        nextChannels.start();
        // The HTTP client reaches that host through the system's proxy settings, which lead it there.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(nextChannels.getPort()));
        // The A/B SDK puts the user in the content group; the Kinds cache reads the group afresh.
        YYABTestSDK.client.setLayerConfig(layer, new JSONObject().put("action", 1));
        ABStorageCache.INSTANCE.getIntCache().remove(layer);
        try {
            answerTheJoin();
            answerChannelInfo("Mic Hall", 2);
            settle(1000);
            // The popup is due from the user's second exit click on: an earlier exit leaves the room
            // (or shows the one-time close guide), and the room is joined again.
            StayRecommendComponent popup = null;
            for (int i = 0; i < 3 && popup == null; i++) {
                if (room.isFinishing()) {
                    leaveTheRoom();
                    joinTheRoom("16777217");
                    answerTheJoin();
                    answerChannelInfo("Mic Hall", 2);
                    settle(1000);
                }
                tap(room.findViewById(R.id.btn_exit_layout));
                settle(500);
                popup = component(StayRecommendComponent.class);
            }
            assertNotNull("the exit opens the retention popup", popup);
            RecyclerView cards = popup.getView().findViewById(R.id.ry_recommend);
            for (int i = 0; i < 50 && cards.getChildCount() < 2; i++) {
                settle(100);
            }
            assertEquals(2, cards.getChildCount());
            SignalServer.take(YYSdkNative.Request.class);

            // A finger on the first card, where it shows in the popup's window.
            Rect card = new Rect();
            assertTrue(cards.getChildAt(0).getGlobalVisibleRect(card));
            touch(popup.getDialog(), card.exactCenterX(), card.exactCenterY());

            YYSdkNative.Request join = awaitRequest(1, SessRequest.SessJoinReq.rtype);
            assertNotNull("the card's join reaches the signal server", join);
            ProtoPacket request = new ProtoPacket();
            request.unmarshall(join.body);
            assertEquals(74001111L, request.popInt());
            assertEquals(74001112L, request.popInt());
            Intent opened = shadowOf(room).getNextStartedActivity();
            assertEquals(LiveTemplateActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(74001111L, opened.getLongExtra("channel_sid", 0));
            assertFalse(popup.isAdded());
            // joined, the room's info follows (no template for the card's channel): no
            // NullPointerException out of the channel processor's template update is logged
            MLog.flushLogs();
            File log = new File(MLog.getLatestLogPath());
            long logged = log.length();
            HostJoinChannelTest.answerJoined(join);
            answerChannelInfo("Dusk", 2);
            settle(2000);
            MLog.flushLogs();
            byte[] text = Files.readAllBytes(log.toPath());
            String after = new String(text, (int) logged, text.length - (int) logged, StandardCharsets.UTF_8);
            for (String entry : after.split("\n(?=\\d{4}-\\d\\d-\\d\\d )")) {
                assertFalse(entry, entry.contains("NullPointerException") && entry.contains("ChannelProcessor.updateTemplateId"));
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            nextChannels.shutdown();
            YYABTestSDK.client.mExptConfigMap.remove(layer);
            ABStorageCache.INSTANCE.getIntCache().remove(layer);
            CommonPref.getInstance().remove("sp_key_click_exit_room");
            CommonPref.getInstance().remove(UnionStayPopCoreImpl.LAST_SHOW_TIME_KEY);
        }
    }

    /** A finger's tap at the view's centre, through the room's window: what lies over the view there takes it. */
    void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger's tap at this point of the room's window. */
    void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        room.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The more menu stays hidden on entry; the toolbar's more button opens it with its functions. */
    @Test
    public void moreButtonOpensTheHiddenMoreMenu() {
        View menu = component(SlideFunctionBaseComponent.class).getView();
        assertFalse(menu.isShown());

        component(UnionBottomToolbarComponent.class).getView().findViewById(R.id.live_audience_slide_menu_portrait).performClick();
        idle(1000);

        assertTrue(menu.isShown());
        RecyclerView functions = menu.findViewById(R.id.rv_slide_function_base_basic);
        assertTrue(functions.getAdapter().getItemCount() > 0);
    }

    /**
     * A rotation with the room open: the rotate button's handler asks for landscape and the device
     * turns; the room takes the change itself, without being created again, and stays joined.
     */
    @Test
    public void rotationKeepsTheRoomJoined() throws Exception {
        answerTheJoin();
        settle(1000);
        component(UnionBottomToolbarComponent.class).rotateClickListener.onClick(null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());

        RuntimeEnvironment.setQualifiers("+land");
        roomController.configurationChange();
        settle(1000);

        assertSame(room, roomController.get());
        assertEquals(ChannelState.In_Channel, ChannelApi.Factory.get().getChannelState());
    }

    /** In landscape a finger's tap on the toolbar's Turn turns the room back; the gift icon lies beside it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tapOnTurnInLandscapeTurnsTheRoomBack() throws Exception {
        answerTheJoin();
        answerChannelInfo("Mic Hall", 2);
        settle(1000);
        turnToLandscape();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());

        tap(room.findViewById(R.id.btn_rotate_landscape));
        idle(1000);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        assertFalse(module(GiftTabModule.class).getPresenter().isShowing());
    }

    /** The gift panel, opened and closed in portrait, opens after a turn to landscape in its landscape layout: one row of gifts, the send column beside it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void giftPanelAfterATurnHasTheLandscapeLayout() throws Exception {
        answerTheJoin();
        answerChannelInfo("Mic Hall", 2);
        settle(1000);
        tap(module(GiftModule.class).giftIconView.getView().findViewById(R.id.icon_gift_static));
        idle(1000);
        room.onBackPressed();
        settle(1000);
        assertFalse(module(GiftTabModule.class).getPresenter().isShowing());
        turnToLandscape();

        tap(module(GiftModule.class).giftIconView.getView().findViewById(R.id.icon_gift_static));
        idle(1000);

        assertTrue(module(GiftTabModule.class).getPresenter().isShowing());
        View gifts = shownView(room.getWindow().getDecorView(), v -> v.getId() == R.id.layout_gift_panel);
        View column = shownView(room.getWindow().getDecorView(), v -> v.getId() == R.id.layout_gift_opt);
        int[] giftsAt = new int[2];
        int[] columnAt = new int[2];
        gifts.getLocationInWindow(giftsAt);
        column.getLocationInWindow(columnAt);
        assertEquals("the send column right of the gifts", giftsAt[0] + gifts.getWidth(), columnAt[0]);
        assertEquals("level with them", giftsAt[1], columnAt[1]);
        RecyclerView grid = (RecyclerView) shownView(gifts, v -> v instanceof RecyclerView);
        assertEquals("one row of gifts", grid.getHeight(), grid.getChildAt(0).getHeight());
    }

    /** The toolbar's turn handler asks for landscape (the portrait Turn shows for a landscape video only), and the device turns. */
    private void turnToLandscape() throws InterruptedException {
        component(UnionBottomToolbarComponent.class).rotateClickListener.onClick(null);
        RuntimeEnvironment.setQualifiers("+land");
        roomController.configurationChange();
        settle(1000);
    }

    /** The first shown view under root, root included, that matches. */
    static View shownView(View root, java.util.function.Predicate<View> match) {
        if (root.isShown() && match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shownView(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The room link garvato://LiveRoom/GiftTab opens the gift panel. */
    @Test
    public void giftTabLinkOpensTheGiftPanel() {
        GiftTabModule panel = module(GiftTabModule.class);
        assertFalse(panel.getPresenter().isShowing());

        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(room, "garvato://LiveRoom/GiftTab?giftType=1");
        idle(1000);

        assertTrue(panel.getPresenter().isShowing());
    }

    /**
     * The room link garvato://slideaction/shieldeffect opens the shield-effect panel: its five
     * switches one under another, each with its words; a tap on one changes its setting.
     */
    @Test
    public void shieldEffectLinkOpensThePanelWhoseSwitchTapChangesItsSetting() {
        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(room, "garvato://slideaction/shieldeffect");
        idle(1000);
        DialogFragment panel = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ShieldEffectFragment");
        int bottom = 0;
        for (int id : new int[]{R.id.all_switch_btn, R.id.stream_light_switch_btn, R.id.entry_switch_btn,
                R.id.danmu_switch_btn, R.id.treasure_switch_btn}) {
            Switch row = panel.requireView().findViewById(id);
            Rect at = ViewUtils.getViewRectInWindow(row);
            assertTrue(row.getText() + " at " + at, row.isShown() && row.getText().length() > 0
                    && at.top >= bottom && at.height() > 0 && at.width() > 0);
            bottom = at.bottom;
        }
        boolean shown = CoreFactory.getCore(IShieldEffectCore.class).isEffectShown(null, "item_approach_show_and_horse");
        Rect entry = ViewUtils.getViewRectInWindow(panel.requireView().findViewById(R.id.entry_switch_btn));
        touch(panel.getDialog(), entry.centerX(), entry.centerY());
        assertEquals(!shown, CoreFactory.getCore(IShieldEffectCore.class).isEffectShown(null, "item_approach_show_and_horse"));
    }

    /**
     * Once the signal server answers the room's join, the room asks for its online audience, and the
     * audience bar, right of the program component, shows the two users of the server's answer in
     * rows of non-zero width, and asks for their avatars at the answer's avatar URLs.
     */
    @Test
    public void onlineAudienceListShowsTheTwoUsersTheServerGivesWithTheirAvatars() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        MockWebServer avatars = new MockWebServer();
        try {
            // the avatars: small pictures, as an image server gives them
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
            avatars.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setBody(new Buffer().write(png.toByteArray()));
                }
            });
            avatars.start();
            answerTheJoin();
            EntTestChannel.Sent query = null;
            for (int i = 0; i < 100 && query == null; i++) {
                settle(100);
                query = channel.pending(AudienceProtocol.GetOnlineUserListReqV2.class);
            }
            assertNotNull("the room asks for its online audience", query);
            List<Map<Uint32, String>> users = new ArrayList<>();
            for (String[] user : new String[][]{{"101", "alice"}, {"102", "bob"}}) {
                Map<Uint32, String> map = new HashMap<>();
                map.put(AudienceProtocol.OnlineListItemKey.UID, user[0]);
                map.put(AudienceProtocol.OnlineListItemKey.NICKNAME, user[1]);
                map.put(AudienceProtocol.OnlineListItemKey.AVATAR_URL, avatars.url("/" + user[1] + ".png").toString());
                users.add(map);
            }
            Pack answer = new Pack();
            // not compressed; result, topCid, subCid, offset, size, endFlag (last page); the users; no extend info
            for (long value : new long[]{0, 0, 73001234L, 73005678L, 0, 2, 1}) {
                answer.push(new Uint32(value));
            }
            MarshalContainer.marshalColMapUint32String(answer, users);
            MarshalContainer.marshalMapStringString(answer, new HashMap<>());
            channel.answer(query, new AudienceProtocol.GetOnlineUserListRspV2(), answer.toBytes());

            List<String> shown = new ArrayList<>();
            OnlineAudienceView list = findAudienceView(component(BizOnlineAudienceComponent.class).audienceListLayout);
            for (int i = 0; i < 50 && shown.size() < 2; i++) {
                settle(100);
                shown.clear();
                for (int position = 0; position < list.getData().size(); position++) {
                    MiniLibAudience audience = list.getData().get(position);
                    View row = list.getLayoutManager().findViewByPosition(position);
                    if (audience.getBizData() instanceof NobleSeatProtocol.MobileNobleInfo && row != null && row.getWidth() > 0) {
                        shown.add(audience.getUid() + " " + ((NobleSeatProtocol.MobileNobleInfo) audience.getBizData()).nickName);
                    }
                }
            }
            assertEquals(Arrays.asList("101 alice", "102 bob"), shown);
            Set<String> asked = new TreeSet<>();
            for (RecordedRequest request; asked.size() < 2 && (request = avatars.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
                asked.add(request.getPath());
            }
            assertEquals(new TreeSet<>(Arrays.asList("/alice.png", "/bob.png")), asked);
        } finally {
            channel.close();
            avatars.shutdown();
        }
    }

    /**
     * Once the join is answered, the room asks for its channels' info; with no one on the mic the
     * info header shows the channel's name from the server's answer (module 1, event 10015).
     */
    @Test
    public void infoHeaderShowsTheChannelNameTheServerGives() throws Exception {
        answerTheJoin();
        answerChannelInfo("Night Show", 0);
        assertInfoHeaderShows("Night Show");
    }

    /**
     * In a mic-queue channel (style 2) a mic list the server pushes (a sync, type 4) makes its one user
     * the top mic; once that user's info is answered, the info header shows the user's name.
     */
    @Test
    public void infoHeaderShowsTheTopMicOfAMicListTheServerPushes() throws Exception {
        answerTheJoin();
        answerChannelInfo("Mic Hall", 2);
        pushTopMic(990022L);
        assertNotNull("the header asks for the top mic's info", awaitRequest(SvcRequest.mtype, SvcRequest.SvcQueryBaiduUInfo.rtype));
        assertEquals(990022L, ChannelApi.Factory.get().getCurrentTopMicId());
        EntTestChannel.answerUser(990022L, "Mira");
        assertInfoHeaderShows("Mira");
    }

    /** A tap on the anchor's name in the info header opens the anchor's moments dialog. */
    @Test
    public void tapOnTheAnchorsNameOpensTheAnchorMoments() throws Exception {
        answerTheJoin();
        answerChannelInfo("Night Show", 0);
        assertInfoHeaderShows("Night Show");
        View name = component(UnionEntertainmentLiveInfoComponent.class).getView().findViewById(R.id.tv_nick_name);
        ViewGroup anchorArea = (ViewGroup) name.getParent();
        float x = name.getLeft() + name.getWidth() / 2f;
        float y = name.getTop() + name.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        anchorArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        anchorArea.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(1000);

        AnchorMomentComponent moments = component(AnchorMomentComponent.class);
        assertNotNull("the anchor moments open", moments);
        assertTrue(moments.getDialog().isShowing());
    }

    /**
     * In the anchor moments, a finger on the 亮点 tab turns to its page and the panel stays; a finger
     * above the panel closes it.
     */
    @Test
    public void touchOnTheHighlightsTabTurnsToItsPage() throws Exception {
        tapOnTheAnchorsNameOpensTheAnchorMoments();
        AnchorMomentComponent moments = component(AnchorMomentComponent.class);
        View tab = ((ViewGroup) ((ViewGroup) moments.getView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        touch(moments.getDialog(), at[0] + tab.getWidth() / 2f, at[1] + tab.getHeight() / 2f);

        assertTrue("the panel stays", moments.isAdded() && moments.getDialog().isShowing());
        assertEquals(1, ((ViewPager) moments.getView().findViewById(R.id.view_page)).getCurrentItem());
        touch(moments.getDialog(), at[0], -100);
        assertFalse(moments.isAdded());
    }

    /**
     * With the anchor on the mic, a tap on the anchor's name opens the anchor moments; on its 亮点 tab
     * the two videos the server answers to the tab's query show in rows, each with its title, and
     * their covers are asked for at their cover URLs.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void highlightsTabShowsTheTitlesTheServerGives() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        MockWebServer covers = new MockWebServer();
        try {
            covers.start();
            answerTheJoin();
            answerChannelInfo("Mic Hall", 2);
            // the anchor a uid of its own: user infos stay known between tests
            pushTopMic(990044L);
            assertNotNull(awaitRequest(SvcRequest.mtype, SvcRequest.SvcQueryBaiduUInfo.rtype));
            EntTestChannel.answerUser(990044L, "Nova");
            assertInfoHeaderShows("Nova");
            tap(component(UnionEntertainmentLiveInfoComponent.class).getView().findViewById(R.id.tv_nick_name));
            settle(1000);
            AnchorMomentComponent moments = component(AnchorMomentComponent.class);
            View tab = ((ViewGroup) ((ViewGroup) moments.getView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1);
            int[] at = new int[2];
            tab.getLocationInWindow(at);
            touch(moments.getDialog(), at[0] + tab.getWidth() / 2f, at[1] + tab.getHeight() / 2f);
            EntTestChannel.Sent query = null;
            for (int i = 0; i < 50 && query == null; i++) {
                settle(100);
                query = channel.pending(AnchorBright.GetAnchorBrightListReq.class);
            }
            assertNotNull("the tab asks for the anchor's highlights", query);
            AnchorBright.GetAnchorBrightListResp answer = new AnchorBright.GetAnchorBrightListResp();
            answer.videoInfos = new AnchorBright.AnchorVideoInfo[2];
            for (int i = 0; i < 2; i++) {
                answer.videoInfos[i] = new AnchorBright.AnchorVideoInfo();
                answer.videoInfos[i].videoId = i + 1;
                answer.videoInfos[i].title = "Clip " + (i + 1);
                answer.videoInfos[i].coverUrl = covers.url("/cover" + (i + 1) + ".png").toString();
                answer.videoInfos[i].nickName = "Mira";
                answer.videoInfos[i].playUrl = "https://video.example/" + (i + 1) + ".mp4";
            }
            channel.answer(query, answer, MessageNano.toByteArray(answer));

            RecyclerView list = moments.getView().findViewById(R.id.recycler_view_bright_point);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 50 && shown.size() < 2; i++) {
                settle(100);
                shown.clear();
                for (int position = 0; position < 2; position++) {
                    RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
                    if (row != null && row.itemView.getWidth() > 0) {
                        shown.add(((android.widget.TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
                    }
                }
            }
            assertEquals(Arrays.asList("Clip 1", "Clip 2"), shown);
            Set<String> asked = new TreeSet<>();
            for (RecordedRequest request; (request = covers.takeRequest(2, TimeUnit.SECONDS)) != null; ) {
                asked.add(request.getPath());
            }
            assertEquals(new TreeSet<>(Arrays.asList("/cover1.png", "/cover2.png")), asked);
        } finally {
            channel.close();
            covers.shutdown();
        }
    }

    /** A finger's tap as the window hands it on, at the window's coordinates. */
    static void touch(android.app.Dialog window, float x, float y) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    /** The server's mic sync (type 4) of the room's sub channel: the queue holds these uids, the first on the mic, no multi-mic seats. */
    static void pushTopMic(long... queue) {
        ProtoPacket sync = new ProtoPacket();
        sync.pushString16("");
        sync.pushString16("");
        // the top sid and asid, a sync (4), the sub sid, the queue, no multi-mic seats
        for (long value : new long[]{73001234L, 73001234L, 4, 73005678L, queue.length}) {
            sync.pushInt(value);
        }
        for (long uid : queue) {
            sync.pushInt(uid);
        }
        sync.pushInt(0);
        SignalServer.send(1, SessEvent.evtType.EVENT_SESS_MIC, sync.marshall());
    }

    /** Answers the room's query of its channels' info (module 1, event 10015): one channel, its name and style. */
    public static void answerChannelInfo(String name, int style) throws InterruptedException {
        YYSdkNative.Request request = awaitRequest(1, SessRequest.SessGetSubChInfoReq.rtype);
        assertNotNull("the room asks for its channels' info", request);
        // the sub sids, all, the keys, the sid, then the context
        ProtoPacket query = new ProtoPacket();
        query.unmarshall(request.body);
        query.popIntArray();
        query.popBool();
        query.popShortArray();
        query.popInt();
        ProtoPacket answer = new ProtoPacket();
        answer.pushString16(query.popString16());
        answer.pushString16("");
        answer.pushInt(73001234);
        answer.pushInt(88);
        // one channel: its sub sid (0x0101), name (0x0100), style (0x0113) and template (0x2004)
        answer.pushInt(1);
        answer.pushInt(4);
        answer.pushInt(0x0101);
        answer.pushBytes("73005678".getBytes(StandardCharsets.UTF_8));
        answer.pushInt(0x0100);
        answer.pushBytes(name.getBytes(StandardCharsets.UTF_8));
        answer.pushInt(0x0113);
        answer.pushBytes(String.valueOf(style).getBytes(StandardCharsets.UTF_8));
        answer.pushInt(0x2004);
        answer.pushBytes("16777217".getBytes(StandardCharsets.UTF_8));
        SignalServer.send(1, SessEvent.evtType.EVENT_SUBCHINFO_KEY_VAL, answer.marshall());
    }

    /** The first request of this kind that the signal server receives within 10 s, or null. */
    static YYSdkNative.Request awaitRequest(int modType, int reqType) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            settle(100);
            for (YYSdkNative.Request request : SignalServer.take(YYSdkNative.Request.class)) {
                if (request.modType == modType && request.reqType == reqType) {
                    return request;
                }
            }
        }
        return null;
    }

    private void assertInfoHeaderShows(String text) throws InterruptedException {
        android.widget.TextView name = component(UnionEntertainmentLiveInfoComponent.class).getView().findViewById(R.id.tv_nick_name);
        for (int i = 0; i < 50 && !text.contentEquals(name.getText()); i++) {
            settle(100);
        }
        assertEquals(text, name.getText().toString());
    }

    /** The signal server's answer to the room's join: joined. */
    static void answerTheJoin() {
        YYSdkNative.Request join = null;
        for (YYSdkNative.Request request : SignalServer.take(YYSdkNative.Request.class)) {
            if (request.modType == 1 && request.reqType == SessRequest.SessJoinReq.rtype) {
                join = request;
            }
        }
        assertNotNull("the room's join reaches the signal server", join);
        HostJoinChannelTest.answerJoined(join);
    }

    private static OnlineAudienceView findAudienceView(View view) {
        if (view instanceof OnlineAudienceView) {
            return (OnlineAudienceView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            OnlineAudienceView found = findAudienceView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Two channel texts the server pushes show in the public chat, an emoticon code as its picture. */
    @Test
    public void pushedChannelTextsShowInThePublicChat() throws Exception {
        answerTheJoin();
        // The chat takes texts once its wait for the history answer ends (2.5 s, real time); a
        // refresh of the list shows one new row of others' texts and skips the rest of its batch,
        // so the second text comes after the first one's refresh.
        settle(3000);
        pushChannelText(101L, "alice", "hi /{dx");
        settle(1000);
        pushChannelText(102L, "bob", "hello");
        ChannelMessage alice = null;
        ChannelMessage bob = null;
        for (int i = 0; i < 50 && (alice == null || bob == null); i++) {
            settle(100);
            for (Object row : publicChatRows(component(BizPublicMessageComponent.class).getView())) {
                if (row instanceof ChannelMessage && ((ChannelMessage) row).uid == 101L) {
                    alice = (ChannelMessage) row;
                } else if (row instanceof ChannelMessage && ((ChannelMessage) row).uid == 102L) {
                    bob = (ChannelMessage) row;
                }
            }
        }
        assertNotNull(alice);
        assertNotNull(bob);
        assertEquals(1, alice.spannable.getSpans(0, alice.spannable.length(), ImageSpan.class).length);
        assertEquals(0, bob.spannable.getSpans(0, bob.spannable.length(), ImageSpan.class).length);
    }

    /** A server-wide broadcast the server pushes (its page and data) opens its page in the room's broadcast banner. */
    @Test
    public void serverWideBroadcastOpensItsPageInTheBroadcastBanner() throws Exception {
        answerTheJoin();
        for (int i = 0; i < 100 && ChannelApi.Factory.get().getChannelState() != ChannelState.In_Channel; i++) {
            settle(100);
        }
        EntTestChannel channel = new EntTestChannel();
        try {
            Pack broadcast = new Pack();
            broadcast.push("https://web.example/broadcast.html");
            broadcast.push("{\"showtime\":5000}");
            MarshalContainer.marshalMapStringString(broadcast, new HashMap<>());
            channel.push(new ChannelRevenueProtocol.PActivityMobCommonBC(), broadcast.toBytes());
            Fragment page = null;
            for (int i = 0; i < 50 && (page == null || page.getView() == null); i++) {
                settle(100);
                page = component(LiveComponent.class).getChildFragmentManager().findFragmentByTag(AllBroadcastModule.TOP_WEBVIEW_TAG);
            }
            assertNotNull("the broadcast's page", page);
            View banner = module(AllBroadcastModule.class).broadcastView;
            assertSame(banner.findViewById(R.id.topWebviewFragment_container), page.getView().getParent());
        } finally {
            channel.close();
        }
    }

    /**
     * The user-card link for a user whom the server's role query answers as a guild (status 2, UNION) opens the
     * guild's card, which shows the guild's name that the server's answer to its guild query gives.
     */
    @Test
    public void guildUsersCardShowsTheGuildsNameTheServerGives() throws Exception {
        answerTheJoin();
        for (int i = 0; i < 100 && ChannelApi.Factory.get().getChannelState() != ChannelState.In_Channel; i++) {
            settle(100);
        }
        EntTestChannel channel = new EntTestChannel();
        try {
            PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(room, "garvato://UserInfo/Live/UserInfoCard/4343/0/0");
            EntTestChannel.Sent role = null;
            for (int i = 0; i < 40 && role == null; i++) {
                idle(20);
                Thread.sleep(20);
                role = channel.pending(RoleInfoQueryProtocol.PMobileYYRoleInfoQueryReq.class);
            }
            assertNotNull("the link asks for the user's role", role);
            Pack answer = new Pack();
            // seq 0, result 0, status 2 (a guild), no params
            answer.push(new Uint32(0));
            answer.push(new Uint32(0));
            answer.push(new Uint32(2));
            MarshalContainer.marshalMapStringString(answer, new HashMap<>());
            channel.answer(role, new RoleInfoQueryProtocol.PMobileYYRoleInfoQueryRes(), answer.toBytes());
            EntTestChannel.Sent query = null;
            for (int i = 0; i < 50 && query == null; i++) {
                settle(100);
                query = channel.pending(GuildInfo.GuildDataInfoReq.class);
            }
            assertNotNull("the guild's card asks for the guild", query);
            GuildInfo.GuildDataInfoRsp guild = new GuildInfo.GuildDataInfoRsp();
            guild.message = "星河";
            channel.answer(query, guild, MessageNano.toByteArray(guild));
            settle(300);
            TextView name = component(GuildCardComponent.class).getDialog().findViewById(R.id.guild_info_name);
            assertTrue(name.isShown());
            assertEquals("星河公会", name.getText().toString());
        } finally {
            channel.close();
        }
    }

    /**
     * The user-card link for the top mic, whom the server's profile answers as an anchor (user type 1), opens the
     * anchor's card, which shows the anchor's name.
     */
    @Test
    public void topMicsCardOpenedByItsLinkShowsTheAnchorsName() throws Exception {
        answerTheJoin();
        answerChannelInfo("Mic Hall", 2);
        EntTestChannel channel = new EntTestChannel();
        try {
            pushTopMic(990077L);
            EntTestChannel.Sent profile = null;
            for (int i = 0; i < 50 && profile == null; i++) {
                settle(100);
                profile = channel.pending(ProfileProtocol.UserInfoReq.class);
            }
            assertNotNull("the room asks for the top mic's profile", profile);
            Pack answer = new Pack();
            // result 0, user type 1 (an anchor), the info, no extras
            answer.push(new Uint32(0));
            answer.push(new Uint32(1));
            MarshalContainer.marshalMapStringString(answer, new HashMap<>(java.util.Collections.singletonMap("uid", "990077")));
            MarshalContainer.marshalMapStringString(answer, new HashMap<>());
            channel.answer(profile, new ProfileProtocol.UserInfoRsp(), answer.toBytes());
            settle(300);
            PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(room, "garvato://UserInfo/Live/UserInfoCard/990077/0/0");
            EntTestChannel.Sent role = null;
            for (int i = 0; i < 40 && role == null; i++) {
                settle(50);
                role = channel.pending(RoleInfoQueryProtocol.PMobileYYRoleInfoQueryReq.class);
            }
            assertNotNull("the link asks for the user's role", role);
            Pack roleAnswer = new Pack();
            // seq 0, result 0, status 1 (an anchor), no params
            roleAnswer.push(new Uint32(0));
            roleAnswer.push(new Uint32(0));
            roleAnswer.push(new Uint32(1));
            MarshalContainer.marshalMapStringString(roleAnswer, new HashMap<>());
            channel.answer(role, new RoleInfoQueryProtocol.PMobileYYRoleInfoQueryRes(), roleAnswer.toBytes());
            settle(300);
            EntTestChannel.answerUser(990077L, "Nora");
            settle(300);
            TextView name = component(AnchorPersonalCardComponent.class).getDialog().findViewById(R.id.nameTxt);
            assertTrue(name.isShown());
            assertEquals("Nora", name.getText().toString());
        } finally {
            channel.close();
        }
    }

    /** In a game channel (template 33554533) the room's pages stand on the dark background (B1). */
    @Test
    public void gameChannelRoomHasTheDarkBackground() throws Exception {
        leaveTheRoom();
        joinTheRoom("33554533");
        View root = room.findViewById(R.id.root_container_view);
        assertNotNull("the room's root container", root);
        assertEquals(room.getResources().getColor(R.color.bgd_color_B1), ((android.graphics.drawable.ColorDrawable) root.getBackground()).getColor());
    }

    /**
     * The host's join of a party room (template 99999997) opens it: the party bar with chat, share and
     * More (a finger on More opens its menu), the public chat drawn; after a turn to landscape the
     * landscape bar, whose Turn turns the room back; then a finger on the leave button leaves the room.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void partyRoomOpensWithItsBarAndItsLeaveButtonLeavesIt() throws Exception {
        leaveTheRoom();
        joinTheRoom("99999997");
        answerTheJoin();
        settle(1000);
        AnnualFestivalBottomToolbarComponent bar = component(AnnualFestivalBottomToolbarComponent.class);
        for (int id : new int[]{R.id.live_audience_chat_portrait, R.id.btn_share_portrait, R.id.live_audience_slide_menu_portrait}) {
            assertTrue(bar.getView().findViewById(id).isShown());
        }
        View chat = component(BizAnnualFestivalPublicMessageComponent.class).getView();
        assertTrue("the public chat is drawn", chat.isShown() && chat.getAlpha() == 1f);
        tap(bar.getView().findViewById(R.id.live_audience_slide_menu_portrait));
        settle(1000);
        assertTrue("More opens its menu", component(SlideFunctionBaseComponent.class).getView().isShown());
        room.onBackPressed();
        settle(500);

        bar.rotateClickListener.onClick(null);
        RuntimeEnvironment.setQualifiers("+land");
        roomController.configurationChange();
        settle(1000);
        assertTrue("the landscape bar", room.findViewById(R.id.live_audience_slide_menu_landscape).isShown());
        tap(room.findViewById(R.id.btn_rotate_landscape));
        settle(500);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        roomController.configurationChange();
        settle(1000);
        assertTrue(bar.getView().findViewById(R.id.live_audience_slide_menu_portrait).isShown());
        assertTrue("the public chat is drawn", chat.isShown() && chat.getAlpha() == 1f);

        // The first leave in a portrait room may show the one-time slide-down close guide instead.
        for (int i = 0; i < 2 && !room.isFinishing(); i++) {
            tap(room.findViewById(R.id.channel_leave));
            settle(500);
        }
        assertNotNull("the leave reaches the signal server", awaitRequest(1, SessRequest.SessLeaveReq.rtype));
        assertTrue(room.isFinishing());
    }

    /**
     * The room asks for its activity once joined; a running two-anchor PK (type 5, status 2) in the
     * server's answer shows the PK bar with its countdown and both anchors' names and counts.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void runningTwoAnchorPkTheServerGivesShowsItsBar() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            answerTheJoin();
            EntTestChannel.Sent query = null;
            for (int i = 0; i < 100 && query == null; i++) {
                settle(100);
                query = channel.pending(ActivityTemplateMutiAnchor.ActInfoReq.class);
            }
            assertNotNull("the room asks for its activity", query);
            ActivityTemplateMutiAnchor.ActInfoRsp answer = new ActivityTemplateMutiAnchor.ActInfoRsp();
            answer.type = 5;
            answer.status = 2;
            answer.endTime = 90;
            // the PK's id (the model's subtitle)
            answer.ruleUrl = "pk1";
            answer.anchors = new ActivityTemplateMutiAnchor.AnchorPKInfo[2];
            for (int i = 0; i < 2; i++) {
                // the handler reads the count from pkUid
                answer.anchors[i] = new ActivityTemplateMutiAnchor.AnchorPKInfo();
                answer.anchors[i].uid = 880011L + i;
                answer.anchors[i].name = i == 0 ? "Nova" : "Mira";
                answer.anchors[i].pkUid = 30 + 40 * i;
            }
            channel.answer(query, answer, MessageNano.toByteArray(answer));
            settle(1000);

            View bar = room.findViewById(R.id.act_pk);
            assertTrue("the PK bar shows", bar.isShown() && bar.getHeight() > 0);
            java.util.function.IntFunction<String> text = id -> ((android.widget.TextView) bar.findViewById(id)).getText().toString();
            assertTrue(text.apply(R.id.time_tv), bar.findViewById(R.id.time_tv).isShown() && text.apply(R.id.time_tv).startsWith("01:2"));
            assertEquals("Nova 30 Mira 70", text.apply(R.id.left_seat_name) + " " + text.apply(R.id.left_seat_count) + " "
                    + text.apply(R.id.right_seat_name) + " " + text.apply(R.id.right_seat_count));
            View left = bar.findViewById(R.id.left_seat);
            View right = bar.findViewById(R.id.right_seat);
            assertTrue("both anchors' seats, apart", left.isShown() && left.getWidth() > 0 && left.getRight() < right.getLeft());
        } finally {
            channel.close();
        }
    }

    /** Runs the main looper while real time passes (the chat's timers and delivery run on other threads). */
    public static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            idle(100);
            Thread.sleep(100);
        }
    }

    /** The session's text event (MSG_CHANNEL_ONTEXT) for the room's channel, as the signal server sends it. */
    static void pushChannelText(long uid, String nick, String text) {
        ProtoPacket event = new ProtoPacket();
        event.pushString16("");
        event.pushString16("");
        event.pushInt(73001234L);
        event.pushInt(73001234L);
        event.pushInt(73005678L);
        event.pushInt64(uid);
        event.pushBytes(nick.getBytes(StandardCharsets.UTF_8));
        event.pushBytes(text.getBytes(StandardCharsets.UTF_16LE));
        event.pushBytes(("u" + uid).getBytes(StandardCharsets.UTF_8));
        event.pushInt64(System.currentTimeMillis());
        event.pushBytes(new byte[0]);
        event.pushInt(0);
        event.pushInt(0);
        SignalServer.send(1, SessEvent.evtType.MSG_CHANNEL_ONTEXT, event.marshall());
    }

    static List<Object> publicChatRows(View view) {
        if (view instanceof PublicChatView) {
            return ((PublicChatView) view).getData();
        }
        List<Object> rows = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            rows.addAll(publicChatRows(((ViewGroup) view).getChildAt(i)));
        }
        return rows;
    }

    /**
     * The server's top-left activity notices (2013/1026), one for each of the three slots, each
     * open with its page: each slot shows, its page's fragment in the slot's web container.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void topLeftActivityNoticesOpenTheirPagesInTheThreeSlots() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            answerTheJoin();
            settle(3000);
            for (int slot = 1; slot <= 3; slot++) {
                Map<String, Uint32> ints = new HashMap<>();
                ints.put("actid", new Uint32(700 + slot));
                ints.put("__config_group_position__", new Uint32(slot));
                Map<String, String> urls = new HashMap<>();
                urls.put("newActUrl", "https://act.example/slot" + slot);
                Map<String, String> data = new HashMap<>();
                data.put("tag_ActName", "act" + slot);
                Pack notice = new Pack();
                notice.push("");
                notice.push(new Uint32(1));
                MarshalContainer.marshalStringUint32Map(notice, ints);
                MarshalContainer.marshalMapStringString(notice, urls);
                MarshalContainer.marshalMapStringString(notice, data);
                channel.push(new PGroupGatherProtocol.PActivityComTopLeftCornerNotice(), notice.toBytes());
                settle(2000);
            }
            int[][] slots = {{R.id.left_top_root_1, R.id.rl_root_webcontainer_f},
                    {R.id.left_top_root_2, R.id.rl_root_webcontainer_s}, {R.id.left_top_root_3, R.id.rl_root_webcontainer_t}};
            for (int[] slot : slots) {
                View container = room.findViewById(slot[0]).findViewById(slot[1]);
                assertTrue("slot " + slot[0] + " shows", container.isShown());
                assertTrue("its page in its container", ((ViewGroup) container).getChildCount() > 0);
            }
        } finally {
            channel.close();
        }
    }

    /**
     * The slot page the server's notice opens calls ui.openActWindow; the act window's page asks for
     * an album photo (ui.openCameraOrAlbumCommon type 2): a photo picked and a finger on 确定, the
     * window's page gets it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void actWindowPageGetsTheAlbumPhotoConfirmed() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            answerTheJoin();
            settle(3000);
            Pack notice = new Pack();
            notice.push("");
            notice.push(new Uint32(1));
            Map<String, Uint32> ints = new HashMap<>();
            ints.put("actid", new Uint32(701));
            ints.put("__config_group_position__", new Uint32(1));
            MarshalContainer.marshalStringUint32Map(notice, ints);
            MarshalContainer.marshalMapStringString(notice, Collections.singletonMap("newActUrl", "https://act.example/slot1"));
            MarshalContainer.marshalMapStringString(notice, Collections.singletonMap("tag_ActName", "act1"));
            channel.push(new PGroupGatherProtocol.PActivityComTopLeftCornerNotice(), notice.toBytes());
            settle(2000);
            pageCalls(component(BaseWebViewFragment.class), "openActWindow", "{\"actKey\":\"lottery\",\"actUrl\":\"https://act.example/lottery\","
                    + "\"portrait\":{\"x\":0,\"y\":0,\"width\":360,\"height\":400},\"landscape\":{\"x\":0,\"y\":0,\"width\":360,\"height\":360}}");
            WebViewPopupComponent window = (WebViewPopupComponent) room.getSupportFragmentManager().findFragmentByTag(WebViewPopupComponent.Companion.getTag());
            WebView page = pageCalls((BaseWebViewFragment) window.getWebViewFragment(), "openCameraOrAlbumCommon", "{\"type\":2}");
            ShadowActivity.IntentForResult opened = shadowOf(room).getNextStartedActivityForResult();
            PictureTakerActivity taker = PictureTakerActivityTest.albumPhotoOnOk(opened.intent);
            shadowOf(room).receiveResult(opened.intent, shadowOf(taker).getResultCode(), shadowOf(taker).getResultIntent());
            PictureTakerActivityTest.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null);
            String script = String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
            String photo = new File(shadowOf(taker).getResultIntent().getStringExtra("portrait_clip_key")).getName();
            assertTrue(script, script.contains("unifiedResultToWeb('2','{\"code\":1,") && script.contains(photo));
        } finally {
            channel.close();
        }
    }

    /** The page's JS calls ui.{name} through its bridge; its web view. */
    private static WebView pageCalls(BaseWebViewFragment web, String name, String params) {
        WebView webView = web.getView().findViewById(R.id.mn_web_view);
        ((YYJSInterface) shadowOf(webView).getJavascriptInterface("AndroidJSInterfaceV2")).invoke("ui", name, params, "cb1");
        idle(500);
        return webView;
    }

    /**
     * The server's task finish (168/225) of the week's second task opens the week-task reward
     * page, its web page in the page's web container.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void weekTaskFinishOpensTheRewardPage() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            answerTheJoin();
            settle(3000);
            Pack finish = new Pack();
            finish.push("{\"hintType\":1,\"currentTaskId\":2,\"dateStr\":\"本周\"}");
            channel.push(new CavalierProtocol.TaskFinishRsp(), finish.toBytes());
            settle(1000);
            DialogFragment page = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(WeekTaskDialogFragment.TAG);
            assertNotNull("the reward page opens", page);
            ViewGroup web = page.getView().findViewById(R.id.web);
            assertTrue("its web page shows", web.isShown() && web.getHeight() > 0 && web.getChildCount() > 0);
        } finally {
            channel.close();
        }
    }

    /**
     * The allocation list the server answers (171/10) fills More's 玩法 row: its entry shows the
     * server's name, its icon is asked for at its logo URL, and a finger on it opens its page in the
     * in-app web.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void playEntryTheServerGivesShowsInTheMoreMenuAndOpensItsPage() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        MockWebServer logos = new MockWebServer();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
            logos.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
            logos.start();
            // the room again, its join answered before its screen opens, as a quick server does
            leaveTheRoom();
            joinTheRoom("16777217", true);
            EntTestChannel.Sent query = YYSDKWrapperSignedInTest.await(channel, Allocation.QueryAllocationListReq.class);
            // the entry's name, logo and tag, a web page (skip type 2) at its address
            Allocation.AllocationItem wheel = new Allocation.AllocationItem();
            wheel.itemName = "幸运转盘";
            wheel.ownerId = logos.url("/wheel.png").toString();
            wheel.extra = "wheel_entry";
            wheel.status = 2;
            wheel.ownerName = "http://page.example/wheel";
            Allocation.QueryAllocationListRsp answer = new Allocation.QueryAllocationListRsp();
            answer.modules = new Allocation.AllocationModule[]{new Allocation.AllocationModule()};
            answer.modules[0].moduleName = "玩法";
            answer.modules[0].items = new Allocation.AllocationItem[]{wheel};
            channel.answer(query, answer, MessageNano.toByteArray(answer));
            settle(500);

            tap(component(UnionBottomToolbarComponent.class).getView().findViewById(R.id.live_audience_slide_menu_portrait));
            settle(1000);
            View name = shownView(room.getWindow().getDecorView(),
                    view -> view instanceof TextView && "幸运转盘".contentEquals(((TextView) view).getText()));
            assertTrue("the entry's name shows", name != null && name.getWidth() > 0);
            RecordedRequest logo = logos.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("the entry's icon is asked for", logo);
            assertEquals("/wheel.png", logo.getPath());

            tap(name);
            Intent web = null;
            for (int i = 0; i < 50 && web == null; i++) {
                settle(100);
                web = shadowOf(room).getNextStartedActivity();
            }
            assertNotNull("a page opens", web);
            assertEquals(JsSupportWebAcitivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://page.example/wheel", web.getStringExtra("yyweburl"));
        } finally {
            logos.shutdown();
            channel.close();
        }
    }
}
