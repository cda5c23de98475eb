/*
 * Starts the program, adds a data listener to the shared ServiceProtocol, then injects a
 * marshalled service-data event into the proto manager and checks that the listener sees the
 * service type and payload. The listener records data as "service:text" and channel states as
 * "state:N", so one list shows both kinds and their order.
 */
package com.yy.mobile.sdkwrapper.servicespi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bratevik.base.ProtoPacket;
import com.bratevik.outlet.IProtoMgr;
import com.yy.mobile.testing.ProgramStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ServiceProtocolDataTest {
    /**
     * The listener writes this list from its callbacks while the test thread reads it, and a
     * copy-on-write list keeps that access consistent.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final OnDateReceiveListener listener = new OnDateReceiveListener() {
        @Override
        public void onDateReceive(int service, byte[] data, byte[] extra) {
            received.add(service + ":" + new String(data, StandardCharsets.UTF_8));
        }

        @Override
        public void onServiceApIp(String apIp) {
        }

        @Override
        public void onChannelState(int state) {
            received.add("state:" + state);
        }
    };

    @After
    public void tearDown() {
        // The factory instance is shared, so the listener is removed here or later tests would
        // still feed this list.
        ServiceProtocol.Factory.getInstance().removeOnDataReceiveListener(listener);
    }

    @Test
    public void serviceDataFromTheSignalSdkReachesTheListenersOnTheServiceThread() {
        // The SDK adapter's start hands the svc module's events to the shared handler manager and
        // starts the service protocol.
        ProgramStart.start();
        ServiceProtocol service = ServiceProtocol.Factory.getInstance();
        service.addOnDataReceiveListener(listener);

        // A service-data event (module 4, event 1): service type, payload, trace id.
        ProtoPacket data = new ProtoPacket();
        data.pushInt(15771);
        data.pushBytes32("hello".getBytes(StandardCharsets.UTF_8));
        data.pushBytes(new byte[0]);
        IProtoMgr.instance().mProtoMgrImpl.onEvent(4, 1, data.marshall());
        // Idling the service thread's looper runs the queued delivery before the assertions;
        // without it the list may still be empty.
        shadowOf(service.getSvcHandlerThread().getLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("15771:hello", received.get(0));
    }
}
