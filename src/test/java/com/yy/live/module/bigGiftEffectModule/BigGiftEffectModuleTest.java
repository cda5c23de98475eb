package com.yy.live.module.bigGiftEffectModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftProtocol;
import com.garvato.core.gift.config.GiftConfigParserNew;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.nick.IFlavorNickFilter;
import com.garvato.core.shieldeffect.IShieldEffectCore;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.mobile.baseapi.smallplayer.v3.SmallVideoPlayerV3;
import com.yy.mobile.entlive.client.IGiftModuleConfigCore;
import com.yy.mobile.http.download.recoder.RecorderManager;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yy.y2aplayerandroid.player.Y2AGLTextureView;
import com.yy.live.module.EntLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * The live room loads the big-gift module from its factory table; a big-gift broadcast on the
 * "Live" bus then goes through the bottom-area queue to the module's controller, which plays the
 * gift's video (cached on disk) and shows the sender's banner.
 */
@RunWith(RobolectricTestRunner.class)
public class BigGiftEffectModuleTest {

    private static final String MODULE = "com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule";
    private static final int GIFT = 20001;
    private static final String VIDEO_URL = "http://gift.example/20001.mp4";

    private final EntLiveRoom room = new EntLiveRoom();
    private ChannelApi savedChannelApi;
    private ELModulesManager manager;

    /** Answers true to isEffectShown / isFilterEnabled (effects not shielded, nicks as sent), else nothing. */
    private void registerStandIn(Class<?> type) {
        room.replace(type, Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return method.getName().startsWith("isEffectShown") || method.getName().equals("isFilterEnabled");
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            return null;
        }));
    }

    @Before
    public void setUp() throws Exception {
        // The device: a phone of 4 GiB, which the start ranks high-end (the one rank that plays big gifts).
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        com.yy.mobile.testing.ProgramStart.start();
        registerStandIn(IMobileLiveCore.class);
        registerStandIn(IShieldEffectCore.class);
        registerStandIn(IFlavorNickFilter.class);
        // what the gift config reads when it first loads
        registerStandIn(IGiftModuleConfigCore.class);
        savedChannelApi = ApiManager.INSTANCE.getChannelApi();
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(ChannelApi.class.getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> method.getReturnType() == String.class ? "" : null));
        PluginBus.INSTANCE.get();
        // frames run only as the clock moves, so the effect's frame-rate meter does not spin the looper
        ShadowChoreographer.setPaused(true);

        manager = room.loadThroughManager(MODULE);
    }

    @After
    public void tearDown() {
        manager.onDispose();
        ShadowChoreographer.setPaused(false);
        ((GiftConfigParserNew) GiftConfigParser.getConfigApi()).bigGiftInfoMap.remove(GIFT);
        RecorderManager.getInstance().getRecorder("_download").clear(VIDEO_URL);
        ApiManager.INSTANCE.setChannelApi(savedChannelApi);
        room.restore();
    }

    @Test
    public void liveRoomLoadsTheModuleAndItsControllerPlaysABigGiftBroadcast() throws Exception {
        assertEquals(0, manager.failedCount);
        BigGiftEffectModule module = (BigGiftEffectModule) manager.modules.get(MODULE);
        assertNotNull(module);
        assertNotNull(module.controller);

        // A configured big gift whose video is already in the download record.
        File video = File.createTempFile("biggift", ".mp4");
        video.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(1);
        }
        RecorderManager.getInstance().getRecorder("_download").writeValue(VIDEO_URL, video.getAbsolutePath());
        GiftConfigParser.BigGiftInfo info = new GiftConfigParser.BigGiftInfo();
        info.type = GIFT;
        info.videoUrl = VIDEO_URL;
        ((GiftConfigParserNew) GiftConfigParser.getConfigApi()).bigGiftInfoMap.put(GIFT, info);

        GiftProtocol.PPaidGiftBroadcastSingle single = new GiftProtocol.PPaidGiftBroadcastSingle();
        single.type = new Uint32(GIFT);
        single.num = new Uint32(1);
        single.fromId = new Uint32(42);
        single.fromName = "sender";
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(single));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        SmallVideoPlayerV3 player = findView(room.activity.getWindow().getDecorView(), SmallVideoPlayerV3.class);
        assertNotNull(player);
        assertEquals("START", player.playState.name());
        assertEquals(View.VISIBLE, player.getVisibility());
        // a gift without a full-screen size plays at the bottom of the room
        assertTrue(((RelativeLayout.LayoutParams) player.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        TextView userName = room.activity.findViewById(R.id.banner_userName);
        assertTrue(userName.isShown());
        assertEquals("sender", userName.getText().toString());
    }

    /** A sender with an empty old guard level (and no new level id) still gets the gift's banner. */
    @Test
    public void aBigGiftWithAnEmptyOldGuardLevelShowsTheSendersBanner() throws Exception {
        File video = File.createTempFile("biggift", ".mp4");
        video.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(1);
        }
        RecorderManager.getInstance().getRecorder("_download").writeValue(VIDEO_URL, video.getAbsolutePath());
        GiftConfigParser.BigGiftInfo info = new GiftConfigParser.BigGiftInfo();
        info.type = GIFT;
        info.videoUrl = VIDEO_URL;
        ((GiftConfigParserNew) GiftConfigParser.getConfigApi()).bigGiftInfoMap.put(GIFT, info);

        GiftProtocol.PPaidGiftBroadcastSingle single = new GiftProtocol.PPaidGiftBroadcastSingle();
        single.type = new Uint32(GIFT);
        single.num = new Uint32(1);
        single.fromId = new Uint32(42);
        single.fromName = "sender";
        single.extend.put("6010", "");
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(single));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        TextView userName = room.activity.findViewById(R.id.banner_userName);
        assertTrue(userName.isShown());
        assertEquals("sender", userName.getText().toString());
    }

    /**
     * A big gift with no video plays its effect file through the Y2A player. The player's renderer
     * is native: Robolectric instruments its package, so the native calls answer 0 and no library
     * is loaded. The player's own load step then reports a failed load (no native animation), and
     * the controller ends the gift: the bottom queue it locked is free again.
     */
    @Test
    @Config(instrumentedPackages = {"com.yy.y2aplayerandroid"})
    public void aY2AGiftWhoseAnimationDoesNotLoadEndsThroughThePlayerListenerAndFreesTheQueue() throws Exception {
        GiftConfigParser.BigGiftInfo info = new GiftConfigParser.BigGiftInfo();
        info.type = GIFT;
        info.mobileSvgUrl = new File(System.getProperty("java.io.tmpdir"), "no-such-gift/gift.a2m").getAbsolutePath();
        ((GiftConfigParserNew) GiftConfigParser.getConfigApi()).bigGiftInfoMap.put(GIFT, info);

        GiftProtocol.PPaidGiftBroadcastSingle single = new GiftProtocol.PPaidGiftBroadcastSingle();
        single.type = new Uint32(GIFT);
        single.num = new Uint32(1);
        single.fromId = new Uint32(42);
        single.fromName = "sender";
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(single));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(BroadCastQueueManager.INSTANCE.getQueue("bottom_area_queue").getLocked());
        Y2APlayer player = findView(room.activity.getWindow().getDecorView(), Y2APlayer.class);
        assertNotNull(player);
        Y2AGLTextureView glView = (Y2AGLTextureView) player.mY2AGLView;
        // Robolectric draws no hardware layer, so the texture view is handed its surface here; the
        // player's GL thread then starts and runs the queued load.
        glView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        // The load runs on that thread and posts its answer to the main thread (the clock moves so
        // the room's frames, and the messages behind them, run).
        for (int i = 0; i < 100 && BroadCastQueueManager.INSTANCE.getQueue("bottom_area_queue").getLocked(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertFalse(BroadCastQueueManager.INSTANCE.getQueue("bottom_area_queue").getLocked());
        // the failed load did not go on to play
        assertFalse(player.mIsPlaying);
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
