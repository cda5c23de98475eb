/*
 * Drives StickerTextCore's screen-text handling without a server. setUp registers the Darts
 * tables, starts the live platform, notes the broadcast keys already in BroadcastStorage and
 * subscribes to StickerTextEvent on RxBus. After init(), screenTextBroadcastJob finds the core's
 * new broadcast, and a test feeds it packed protobuf bytes directly. The tests check the posted
 * event's per-uid text and subtitle maps, mic numbers and display sizes. One test also sends a
 * query answer that arrives after the channel is left. tearDown disposes the subscription, unbinds
 * the core, turns its sticker switch off and removes only the broadcasts added during the test.
 */
package com.yy.mobile.liveapi.stickertext.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.google.protobuf.nano.MessageNano;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.valreLinImpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.stickertext.StickerPosInfo;
import com.yy.mobile.liveapi.stickertext.event.StickerTextEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManagerEx;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.disposables.Disposable;
import tv.athena.live.request.env.YYServiceEnv;
import tv.athena.live.request.internal.BroadcastStorage;
import tv.athena.live.signalapi.entity.AthSvcEvent;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.ServiceParamsBuilder;
import tv.athena.live.streambase.services.base.BaseService;
import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.core.Mob;
import tv.athena.live.streambase.services.core.Unpack;

/**
 * The ent-live start's low-level step runs StickerTextCore.init(), which registers the
 * screen-text broadcast of the room's info component; a broadcast that reaches that registration
 * becomes the sticker event the sticker views read.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTextCoreTest {
    /**
     * Tells the core's new registration apart from broadcasts registered earlier, and limits
     * tearDown's removals to the new ones.
     */
    private final Set<String> broadcastsBefore = new HashSet<>();
    /**
     * Every StickerTextEvent posted on RxBus while the test runs.
     */
    private final List<StickerTextEvent> events = new ArrayList<>();
    private Disposable subscription;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The starts that run before ent-live register the cores the position math asks.
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new valreLinImpl$$$DartsFactory$$$proxy());
        AthRoomManagerEx.INSTANCE.initLivePlatform();
        broadcastsBefore.addAll(BroadcastStorage.INSTANCE.getAllBroadcasts().keySet());
        // Subscribing before any broadcast is fed means the event cannot be missed.
        subscription = RxBus.getDefault().register(StickerTextEvent.class).subscribe(events::add);
    }

    @After
    public void tearDown() {
        if (subscription != null) {
            subscription.dispose();
        }
        // StickerTextCore is a singleton, so its bindings and switch are reset for the next test.
        StickerTextCore.getInstance().onEventUnBind();
        StickerTextCore.getInstance().audienceLiveSticker = false;
        // The keys are copied first so the map is not changed while it is being iterated.
        for (String key : new ArrayList<>(BroadcastStorage.INSTANCE.getAllBroadcasts().keySet())) {
            if (!broadcastsBefore.contains(key)) {
                BroadcastStorage.INSTANCE.removeBroadcast(key);
            }
        }
    }

    @Test
    public void screenTextBroadcastBecomesTheStickerEvent() throws Exception {
        StickerTextCore core = StickerTextCore.getInstance();
        // init() must run before screenTextBroadcastJob, because the broadcast it looks for is
        // registered there.
        core.init();
        // The live-sticker switch the sticker config turns on.
        core.audienceLiveSticker = true;

        Lpfm2ClientScreentext.ScreenTextBroadcast broadcast = new Lpfm2ClientScreentext.ScreenTextBroadcast();
        // Uid 100 sends a positioned effect text and a subtitle, and uid 300 sends one effect
        // text.
        broadcast.messages = new Lpfm2ClientScreentext.ScreenTextMsg[]{
                message(100L, 1, "{\"text\":\"hello\",\"x\":0.1,\"y\":0.2}"),
                message(100L, 0, "{\"text\":\"subtitle\"}"),
                message(300L, 1, "{\"text\":\"guest\"}")};
        // The layout puts uid 100 on mic 0 and uid 200 on mic 1, and has no entry for uid 300.
        broadcast.layoutInfo = "[{\"uid\":100,\"mic\":0,\"w\":540,\"h\":960},{\"uid\":200,\"mic\":1,\"w\":540,\"h\":960}]";
        // The message is serialized with MessageNano and wrapped in an Unpack, the form in which
        // the broadcast handler receives it.
        screenTextBroadcastJob().onBroadcast(new Unpack(MessageNano.toByteArray(broadcast)));

        // All three messages arrive in one event.
        assertEquals(1, events.size());
        StickerTextEvent event = events.get(0);
        // One layout entry per window: 100 and 200.
        assertEquals(2, event.layoutInfos.size());
        // Type 1 is the effect text, type 0 the subtitle; each is keyed by the sender's uid.
        StickerPosInfo text = event.screenTextMap.get(100L).get(0);
        assertEquals("hello", text.text);
        assertEquals(100L, text.uid);
        assertEquals(0, text.micNo);
        assertEquals("subtitle", event.screenSubtitleMap.get(100L).get(0).text);
        // A sender with no video window gets micNo -1.
        assertEquals(-1, event.screenTextMap.get(300L).get(0).micNo);
        // The core keeps the last event it posted, so views can read it later.
        assertSame(event, core.getStickerTextEvent());
    }

    /** The screen-text query a join sends, answered only after the room is left, posts no stickers. */
    @Test
    public void aQueryAnsweredAfterLeavingPostsNoStickers() throws Exception {
        StickerTextCore core = StickerTextCore.getInstance();
        core.init();
        core.audienceLiveSticker = true;
        // The service state is forced to 2 for the join's query and restored in finally.
        int oldSvcState = BaseService.svcState;
        BaseService.svcState = 2;
        // Sets up the Service with default parameters so the query can be recorded as pending.
        Service.getInstance().initServiceBuilder(new ServiceParamsBuilder());
        try {
            // Read before the join; the test expects the join's query to be stored in pendingOps
            // under this id.
            int opId = BaseService.opIdGenerator.get();
            RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(null, true));
            shadowOf(Looper.getMainLooper()).idle();
            // Casting through Object lets the field be read as SparseArray<?> whatever its
            // declared generic type.
            SparseArray<?> pending = (SparseArray<?>) (Object) Service.getInstance().pendingOps;
            // Polls up to 200 times 10 ms, which is about 2 seconds, for the query to appear,
            // without idling the looper.
            for (int i = 0; i < 200 && pending.get(opId) == null; i++) {
                Thread.sleep(10);
            }
            assertTrue("the query is pending", pending.get(opId) != null);
            // The room is left while the query is still pending.
            RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null, false));
            shadowOf(Looper.getMainLooper()).idle();

            Lpfm2ClientScreentext.QueryScreenTextResp resp = new Lpfm2ClientScreentext.QueryScreenTextResp();
            resp.msgs = new Lpfm2ClientScreentext.ScreenTextMsg[]{message(100L, 1, "{\"text\":\"hello\"}")};
            resp.layoutInfo = "[{\"uid\":100,\"mic\":0,\"w\":540,\"h\":960}]";
            AthSvcEvent.ETSvcData data = new AthSvcEvent.ETSvcData();
            // The answer is packed like a service reply, with the Service's tag plus opId, so that
            // onSvcData matches it to the pending query.
            data.mSvcType = YYServiceEnv.PRODUCT.getServiceType(60035);
            data.mData = Mob.encodeRequest(2021, 6, 0L, Service.getInstance().tag + opId, false, data.mSvcType,
                    MessageNano.toByteArray(resp));
            Service.getInstance().onSvcData(data);
            shadowOf(Looper.getMainLooper()).idle();

            // The query left pendingOps, so the answer was matched. Even so, no event was posted
            // and the screen-text map stayed empty.
            assertTrue(pending.get(opId) == null);
            assertEquals(0, events.size());
            assertTrue(core.getStickerTextEvent().screenTextMap.isEmpty());
        } finally {
            BaseService.svcState = oldSvcState;
        }
    }

    @Test
    public void stickerWithNoCaptureSizeIsSizedOnTheFallbackCapture() throws Exception {
        StickerTextCore core = StickerTextCore.getInstance();
        core.init();
        core.audienceLiveSticker = true;
        // The video view's first frame is 540x960.
        MediaVideoViewSite site = new MediaVideoViewSite();
        site.setVideoWidth(540);
        site.setVideoHeight(960);
        MediaVideoViewSiteCompat.getInstance().setFirstVideoViewFrame(site);
        try {
            Lpfm2ClientScreentext.ScreenTextBroadcast broadcast = new Lpfm2ClientScreentext.ScreenTextBroadcast();
            broadcast.messages = new Lpfm2ClientScreentext.ScreenTextMsg[]{
                    message(100L, 1, "{\"text\":\"hello\",\"x\":0.1,\"y\":0.2,\"w\":0.5,\"h\":0.1}")};
            broadcast.layoutInfo = "[{\"uid\":100,\"mic\":0,\"w\":540,\"h\":960}]";
            screenTextBroadcastJob().onBroadcast(new Unpack(MessageNano.toByteArray(broadcast)));

            // No capture size: the 544x960 fallback capture fills the 540x960 video at scale 1.
            StickerPosInfo text = events.get(0).screenTextMap.get(100L).get(0);
            // 0.5 × 544 = 272 and 0.1 × 960 = 96.
            assertEquals(272, text.displayWidth);
            assertEquals(96, text.displayHeight);
        } finally {
            MediaVideoViewSiteCompat.getInstance().reset();
        }
    }

    /**
     * Builds one message with its sender uid, its msgType (1 or 0 as the tests use them) and its
     * JSON content.
     */
    private static Lpfm2ClientScreentext.ScreenTextMsg message(long uid, int type, String content) {
        Lpfm2ClientScreentext.ScreenTextMsg msg = new Lpfm2ClientScreentext.ScreenTextMsg();
        msg.uid = uid;
        msg.msgType = type;
        msg.content = content;
        return msg;
    }

    /**
     * A match needs a new key, a max count equal to the broadcast's SERVICE_ID and a min count
     * equal to its TYPE_ID. It throws instead of returning null, so a missing registration fails
     * with a clear message.
     */
    private Broadcast screenTextBroadcastJob() {
        for (Map.Entry<String, Broadcast> entry : BroadcastStorage.INSTANCE.getAllBroadcasts().entrySet()) {
            Broadcast job = entry.getValue();
            if (!broadcastsBefore.contains(entry.getKey())
                    && job.getMaxCount() == Lpfm2ClientScreentext.ScreenTextBroadcast.SERVICE_ID
                    && job.getMinCount() == Lpfm2ClientScreentext.ScreenTextBroadcast.TYPE_ID) {
                return job;
            }
        }
        throw new AssertionError("the screen-text broadcast is not registered");
    }
}
