// Stand-in for the signal SDK's native library (libyysignalsdk, YYSdk's natives). Once initialised it
// reports the service channel connected (state 2, the AP on this machine), as the library does when it
// reaches its server; each request it is given goes to the server stand-in (SignalServer), and what the
// server sends reaches the SDK as the library's event. It keeps no local tables (no login data, no mic
// lists): nobody is signed in.
package com.bratevik.jni;

import com.bratevik.base.ProtoPacket;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;

import java.util.concurrent.atomic.AtomicLong;

public final class YYSdkNative {
    /** 127.0.0.1, lowest byte first. */
    private static final int LOOPBACK = 0x0100007F;
    private static final AtomicLong traceIds = new AtomicLong();
    private static volatile YYSdk sdk;

    /** A request of the SDK as the library sends it: module, request type and marshalled body. */
    public static final class Request {
        public final int modType;
        public final int reqType;
        public final byte[] body;

        Request(int modType, int reqType, byte[] body) {
            this.modType = modType;
            this.reqType = reqType;
            this.body = body;
        }
    }

    private YYSdkNative() {
    }

    public static int initSDK(final YYSdk owner, byte[] config) {
        sdk = owner;
        Thread connect = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (owner.mApi) {
                    // The SDK's init holds its manager until it returns; the link is reported after.
                }
                ProtoPacket state = new ProtoPacket();
                state.pushInt(2);
                state.pushInt(LOOPBACK);
                event(SvcRequest.mtype, SvcEvent.EvtType.ETSVC_CHANNEL_STATE, state.marshall());
            }
        }, "yysignalsdk-connect");
        connect.setDaemon(true);
        connect.start();
        return 0;
    }

    public static void deInitSDK() {
        sdk = null;
    }

    public static int sendRequest(int modType, int reqType, byte[] data) {
        if (sdk == null) {
            return 255;
        }
        SignalServer.receive(new Request(modType, reqType, data));
        return 0;
    }

    public static byte[] makeTraceId() {
        return ("t" + System.currentTimeMillis() + "-" + traceIds.incrementAndGet()).getBytes();
    }

    static void event(int modType, int evtType, byte[] data) {
        YYSdk current = sdk;
        if (current != null) {
            current.onEvent(modType, evtType, data);
        }
    }
}
