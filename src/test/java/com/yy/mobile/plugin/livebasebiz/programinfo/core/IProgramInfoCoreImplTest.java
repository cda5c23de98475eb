/*
 * Starts DartsApi with the livebasebiz table and subscribes to next-live events on the live-room
 * bus. It builds a ScheduleNextBroadcast by packing fields and parsing the bytes back, then hands
 * it to the core's onProtocolSuccess as if the ent layer had received it. After draining the main
 * looper it expects one event carrying the packed values.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onScheduleNextLiveBroadcast_EventArgs;
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore;
import com.yy.mobile.plugin.livebasebiz.programinfo.data.IProgramInfoProtocol;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.duowan.mobile.basemedia.api.LiveRoomRxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class IProgramInfoCoreImplTest {

    /**
     * Kept so tearDown can dispose it and no subscriber from this test stays on the shared bus.
     */
    private Disposable subscription;

    @After
    public void tearDown() {
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * The livebasebiz table's programme-info core takes the "next live" broadcast the ent layer
     * hands it, read in wire order, and tells the live room who goes live next and when (the
     * anchor uid read unsigned).
     */
    @Test
    public void nextLiveBroadcastReachesTheLiveRoomBus() {
        DartsApi.init(new livebasebiz$$$DartsFactory$$$proxy());
        IProgramInfoCore core = DartsApi.getDartsNullable(IProgramInfoCore.class);
        assertTrue(core instanceof IProgramInfoCoreImpl);
        List<IProgramInfoClient_onScheduleNextLiveBroadcast_EventArgs> seen = new ArrayList<>();
        subscription = LiveRoomRxBus.getBus().register(IProgramInfoClient_onScheduleNextLiveBroadcast_EventArgs.class)
                .subscribe(seen::add);

        // The fields go in the order unString reads them: uid, name, left time, interval, then an
        // int 2 that no assertion checks. The string map marshalled on the next line follows them.
        Pack pack = new Pack().push(new Uint32(4294967295L)).push("Next anchor").push(new Uint32(300))
                .push(new Uint32(60)).push(2);
        MarshalContainer.marshalMapStringString(pack, Collections.singletonMap("room", "7"));
        IProgramInfoProtocol.ScheduleNextBroadcast broadcast = new IProgramInfoProtocol.ScheduleNextBroadcast();
        broadcast.unString(new ByteString(pack.toBytes()));
        ((IProgramInfoCoreImpl) core).onProtocolSuccess(new IEntClient_onReceive_EventArgs(broadcast, null));
        // Runs the tasks queued on the main looper, so a delivery posted there reaches seen before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, seen.size());
        assertEquals("Next anchor", seen.get(0).nextLiveInfo.nextAnchorName);
        // 4294967295 is the largest unsigned 32-bit value; read signed it would come out as -1. So
        // this string shows the uid was read unsigned.
        assertEquals("4294967295", seen.get(0).nextLiveInfo.nextAnchorUid);
        assertEquals(300, seen.get(0).nextLiveInfo.leftTime);
        assertEquals(60, seen.get(0).nextLiveInfo.timeInterval);
        assertEquals("7", seen.get(0).nextLiveInfo.extendInfo.get("room"));
    }
}
