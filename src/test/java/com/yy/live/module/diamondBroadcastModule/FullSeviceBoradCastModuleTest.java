package com.yy.live.module.diamondBroadcastModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IRichTopClient_onHourRankBC_EventArgs;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.messagequeue.BCItem;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.ui.fullservicebroadcast.TreasureUpView;
import com.yy.live.module.EntLiveRoom;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FullSeviceBoradCastModuleTest {

    private static final String KEY = "com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule";

    private final EntLiveRoom room = new EntLiveRoom();
    private FullSeviceBoradCastModule module;

    @Before
    public void setUp() {
        room.setUp();
        // In a channel that is not an official one (the banner's top margin asks).
        room.inChannel(new ChannelInfo());
        room.register(IChannelOfficialInfoCore.class, EntLiveRoom.standIn(IChannelOfficialInfoCore.class, null));
        PluginBus.INSTANCE.get();
    }

    @After
    public void tearDown() {
        if (module != null && module.broadcastController != null) {
            module.broadcastController.onEventUnBind();
        }
        room.tearDown();
    }

    private void loadModule() {
        module = room.load(KEY);
        assertNotNull(module.broadcastController);
        assertSame(room.container, module.broadcastController.container.getParent());
    }

    /**
     * The live room's table makes the full-service broadcast module; a fan-club treasure
     * broadcast on the live bus shows the treasure banner with the group, star level and bonus.
     */
    @Test
    public void treasureBroadcastShowsTheTreasureBanner() {
        loadModule();

        Map<String, String> extend = new HashMap<>();
        extend.put("target_class", "2");
        extend.put("add_percent", "30%");
        BCItem treasure = new BCItem("fan", 0, 0, 0, 0, 100L, 3, "anchor", "", extend);
        treasure.time = 5000;
        PluginBus.INSTANCE.get().post(treasure);
        ShadowLooper.idleMainLooper();

        TreasureUpView banner = module.broadcastController.treasureUpView;
        assertNotNull(banner);
        assertSame(module.broadcastController.container, banner.getParent());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("二星级", banner.starTaskLevel.getText().toString());
        assertEquals("珍爱团", banner.starTaskName.getText().toString());
        assertEquals("30%", banner.starTaskScore.getText().toString());
    }

    /**
     * A second treasure broadcast 3 seconds into the first one's 5 seconds stays up for its own 5
     * seconds: the first one's hide does not take it down.
     */
    @Test
    public void secondTreasureBroadcastStaysUpForItsOwnTime() {
        loadModule();
        Map<String, String> first = new HashMap<>();
        first.put("target_class", "2");
        first.put("add_percent", "30%");
        BCItem firstTreasure = new BCItem("fan", 0, 0, 0, 0, 100L, 3, "anchor", "", first);
        firstTreasure.time = 5000;
        PluginBus.INSTANCE.get().post(firstTreasure);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Map<String, String> second = new HashMap<>();
        second.put("target_class", "3");
        second.put("add_percent", "50%");
        BCItem secondTreasure = new BCItem("fan", 0, 0, 0, 0, 100L, 3, "anchor", "", second);
        secondTreasure.time = 5000;
        PluginBus.INSTANCE.get().post(secondTreasure);
        // 6 seconds after the first, 3 into the second
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        TreasureUpView banner = module.broadcastController.treasureUpView;
        assertEquals(View.VISIBLE, banner.starTaskLayout.getVisibility());
        assertEquals("三星级", banner.starTaskLevel.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, banner.starTaskLayout.getVisibility());
    }

    /**
     * An hour-rank result on the live bus goes into the top-area broadcast queue, which hands the
     * controller the champion broadcast (type 7) for the winner, shown for 8 seconds. (The banner
     * itself plays on the native y2a player, which this machine does not have.)
     */
    @Test
    public void hourRankResultIsQueuedAsTheChampionBroadcast() {
        loadModule();
        List<BCItem> dispatched = new ArrayList<>();
        Disposable subscription = PluginBus.INSTANCE.get().register(BCItem.class).subscribe(dispatched::add);
        try {
            PluginBus.INSTANCE.get().post(new IRichTopClient_onHourRankBC_EventArgs("star", 100L, 200L, 300L));
            ShadowLooper.idleMainLooper();
        } finally {
            subscription.dispose();
            BroadCastQueueManager.INSTANCE.getQueue("top_area_queue").onDestroy();
        }

        assertEquals(1, dispatched.size());
        BCItem champion = dispatched.get(0);
        assertEquals(7, champion.bcType);
        assertEquals("star", champion.fromNick);
        assertEquals(100L, champion.sid);
        assertEquals(200L, champion.topAsid);
        assertEquals(300L, champion.ssid);
        assertEquals(8000L, champion.time);
    }
}
