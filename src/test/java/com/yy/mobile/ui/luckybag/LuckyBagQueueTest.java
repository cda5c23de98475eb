package com.yy.mobile.ui.luckybag;

import static org.junit.Assert.assertEquals;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketListRsp_EventArgs;
import com.garvato.core.LiveRxBus;
import com.garvato.core.luckybag.ILuckyBagCore;
import com.garvato.core.luckybag.bean.GrabSrvRedPacketRsp;
import com.garvato.core.luckybag.event.ShowLuckyBagGrabPageEvent;
import com.garvato.core.redpacket.IRedPackeCore;
import com.garvato.core.shieldeffect.IShieldEffectCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's lucky-bag queue: the packet list the room answers with is queued and shown one page
 * at a time through LuckyBagManager; a grab in flight blocks a second one until its reply.
 * The cores around it are plain stand-ins that answer "nothing" (0, false, null); the red-packet
 * core records the grab requests it is asked to send.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyBagQueueTest {

    private final List<String> grabRequests = new ArrayList<>();
    private final List<String> shown = new ArrayList<>();

    private static Object empty(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T> T standIn(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? proxy == args[0]
                        : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : "stand-in";
            }
            if ("sendRedPacketWithExtrasCallback".equals(method.getName())) {
                grabRequests.add((String) args[0]);
            }
            if ("getCurrentChannelInfo".equals(method.getName())) {
                return new com.garvato.core.channel.ChannelInfo();
            }
            return empty(method.getReturnType());
        });
    }

    private <T> void register(Class<T> type) {
        final T impl = standIn(type);
        DartsLauncher.mMarket.put(type, new Darts<T>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return impl;
            }
        }));
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        register(ILuckyBagCore.class);
        register(IRedPackeCore.class);
        register(IShieldEffectCore.class);
        register(ISubscribeCore.class);
        ApiManager.INSTANCE.setChannelApi(standIn(ChannelApi.class));
        LuckyBagManager.INSTANCE = null;
        LiveRxBus.getRxBus().register(ShowLuckyBagGrabPageEvent.class)
                .subscribe(e -> shown.add(e.getPackageEntity().getRedPacketId()));
    }

    @After
    public void tearDown() {
        LuckyBagManager.INSTANCE = null;
    }

    private static Map<String, String> packet(String sendTime) {
        Map<String, String> data = new HashMap<>();
        data.put("userType", "8");
        data.put("sendTime", sendTime);
        return data;
    }

    /** The packet list of the current room (top sid and sub sid 0, as the stand-in channel says). */
    private static IRedPacketClient_onGetRedPacketListRsp_EventArgs roomList() {
        Map<String, Map<String, String>> packets = new LinkedHashMap<>();
        packets.put("old", packet("100"));
        packets.put("new", packet("200"));
        Map<String, String> extend = new HashMap<>();
        extend.put("REQ_TOPSID", "0");
        extend.put("REQ_SUBSID", "0");
        return new IRedPacketClient_onGetRedPacketListRsp_EventArgs(0, 2, packets, extend);
    }

    @Test
    public void roomPacketsAreShownOneAfterAnother() {
        LuckyBagManager manager = LuckyBagManager.getInstance();
        manager.onLuckyBagGrabModuleInit();

        manager.onGetRedPacketListRsp(roomList());
        // The list is sorted newest first and the last queued page pops: the older packet.
        assertEquals(1, shown.size());
        assertEquals("old", shown.get(0));
        assertEquals("old", manager.getQueueInfo());

        // Closing it brings up the next one in the queue.
        manager.queue.dismissGrabPage("old");
        assertEquals(2, shown.size());
        assertEquals("new", shown.get(1));
    }

    @Test
    public void aGrabInFlightBlocksAnotherUntilItsReplyComes() {
        LuckyBagManager manager = LuckyBagManager.getInstance();
        manager.onLuckyBagGrabModuleInit();
        manager.onGetRedPacketListRsp(roomList());
        LuckyBagQueue queue = manager.queue;

        queue.grabLuckyBag("old", new HashMap<>(), null);
        queue.grabLuckyBag("old", new HashMap<>(), null);
        assertEquals(1, grabRequests.size());

        // A reply that never came (state != 0) lets the page be grabbed again.
        GrabSrvRedPacketRsp rsp = new GrabSrvRedPacketRsp();
        rsp.rpId = "old";
        queue.onGrabResult(1, rsp);
        queue.grabLuckyBag("old", new HashMap<>(), null);
        assertEquals(2, grabRequests.size());
    }
}
