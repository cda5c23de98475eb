package com.yy.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevik.base.ProtoPacket;
import com.bratevik.outlet.IProtoMgr;

import tv.athena.live.signalapi.entity.AthProtoEvent;
import tv.athena.live.signalapi.entity.AthSvcEvent;
import tv.athena.live.signalimpl.AthProtoMgrImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YYHandlerMgrTest {

    private final YYHandlerMgr handlerMgrBefore = YYHandlerMgr.instance;
    private final IProtoMgr protoMgrBefore = IProtoMgr.mInstance;

    @After
    public void tearDown() {
        YYHandlerMgr.instance = handlerMgrBefore;
        IProtoMgr.mInstance = protoMgrBefore;
    }

    /**
     * As the signal start wires it (SignalManager): the service module is watched by YYHandlerMgr,
     * and a channel-state listener is added as a YYHandler for message 3. A channel-state event
     * from the SDK reaches the listener on the main thread with its state.
     */
    @Test
    public void channelStateFromTheSdkReachesTheHandlerOfMessageThree() {
        IProtoMgr.release();
        IProtoMgr mgr = IProtoMgr.instance();
        AthProtoMgrImpl protoMgr = new AthProtoMgrImpl();
        protoMgr.getSvc().watchYYHandlerMgr();
        final List<AthProtoEvent> seen = new ArrayList<>();
        protoMgr.addYYHandlerToYYHandlerMgr(3, seen::add);

        ProtoPacket packet = new ProtoPacket();
        packet.pushInt(2);
        packet.pushInt(0x0100007f);
        mgr.mProtoMgrImpl.onEvent(4, 4, packet.marshall());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, seen.size());
        assertTrue(seen.get(0) instanceof AthSvcEvent.ETSvcChannelState);
        assertEquals(2, ((AthSvcEvent.ETSvcChannelState) seen.get(0)).state);
    }

    /**
     * A null entry met in the handler set is skipped: a handler registered after it still gets
     * the first message dispatched.
     */
    @Test
    public void aHandlerAfterANullEntryStillGetsTheFirstMessage() {
        YYHandlerMgr handlerMgr = new YYHandlerMgr();
        handlerMgr.addHandler(null);
        final List<Object> seen = new ArrayList<>();
        handlerMgr.addHandler(new YYHandler(Looper.getMainLooper()) {
            @YYHandler.MessageHandler(message = 3)
            public void onChannelState(Object state) {
                seen.add(state);
            }
        });

        handlerMgr.dispatchMessage(3, "joined");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, seen.size());
        assertEquals("joined", seen.get(0));
    }
}
