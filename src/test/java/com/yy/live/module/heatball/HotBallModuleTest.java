package com.yy.live.module.heatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.garvato.core.channel.ChannelInfo;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.live.basic.module.management.ModuleLayout;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;
import com.yy.live.module.EntLiveRoom;
import com.yy.mobile.ui.gift.hotball.HeatBallEffectController;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HotBallModuleTest {

    @Before
    public void registerLiveAnchorCores() {
        // The room's SpecialDanmuModule reads IMobileLiveCore when it is made.
        LiveAnchorDarts.register();
    }

    @After
    public void unregisterLiveAnchorCores() {
        LiveAnchorDarts.unregister();
    }

    private static final String ROOM = "com.yy.ceremony.YearCeremonyLiveComponent";
    private static final String KEY = "com.yy.live.module.heatball.HotBallModule";

    /**
     * The room's module table makes the heat-ball module; attached to the room it takes its own
     * layer in the module container, where the balloon waits hidden for a lottery.
     */
    @Test
    public void roomModuleTableMakesHeatBallLayer() {
        // The host's start gives the plug-in its application context.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The ycloud start registers the entertainment core, which the room's modules query as
        // they are made (the VIP emotion module asks for its emotions).
        DartsApi.init(EntLiveRoom.ycloudEntCore());
        EntLiveRoom room = new EntLiveRoom();
        room.open(ROOM);
        HotBallModule module = room.attach(KEY);

        ModuleLayout layer = room.context.getModuleLayout(KEY);
        assertSame(room.container, layer.getParent());
        assertEquals(KEY, layer.getModuleKey());
        assertNotNull(module.heatBallController);
        assertSame(layer, module.heatBallController.container.getParent());
        assertEquals(View.GONE, module.heatBallController.container.getVisibility());
    }

    /**
     * A second balloon gift three seconds after the first is shown for its own time: the first
     * balloon's fade-out, due six seconds after the first, does not hide it.
     */
    @Test
    public void secondBalloonIsNotHiddenByTheFirstOnesFadeOut() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(EntLiveRoom.ycloudEntCore());
        EntLiveRoom room = new EntLiveRoom();
        room.open(ROOM);
        HotBallModule module = room.attach(KEY);
        HeatBallEffectController balloon = module.heatBallController;
        // In a channel whose business carries no balloon-skipping module.
        room.inChannel(new ChannelInfo());
        // Frames run only as the clock moves, so the balloon's animators do not spin the looper.
        ShadowChoreographer.setPaused(true);
        try {
            balloon.onTurnTableLottery(balloonGift());
            secondsPass(3);
            balloon.onTurnTableLottery(balloonGift());
            secondsPass(5);

            assertEquals(View.VISIBLE, balloon.container.getVisibility());
        } finally {
            balloon.onDestroy();
            ShadowChoreographer.setPaused(false);
            ApiManager.INSTANCE.setChannelApi(null);
        }
    }

    private static void secondsPass(int seconds) {
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    private static TurnTableLottoryInfo balloonGift() {
        TurnTableLottoryInfo info = new TurnTableLottoryInfo();
        info.giftId = "401";
        info.fromName = "viewer";
        info.treasureId = "1";
        return info;
    }
}
