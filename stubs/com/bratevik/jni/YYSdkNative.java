// Stand-in for the signal SDK's native library (libyysignalsdk, YYSdk's natives). Once initialised it
// reports the service channel connected (state 2, the AP on this machine), as the library does when it
// reaches its server; each request it is given goes to the server stand-in (SignalServer), and what the
// server sends reaches the SDK as the library's event. Of its local tables it keeps the ones the program
// queries (queryInfo): the session's mic queue and multi-mic seats by top sid, filled from the server's
// mic events before they reach the SDK; no login data (signing in is the sign-in SDK's stand-in's, AuthJNI).
package com.bratevik.jni;

import com.bratevik.base.ProtoPacket;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessMicEvent;
import com.bratevik.outlet.SessRequest;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

public final class YYSdkNative {
    /** 127.0.0.1, lowest byte first. */
    private static final int LOOPBACK = 0x0100007F;
    private static final AtomicLong traceIds = new AtomicLong();
    private static volatile YYSdk sdk;
    /** The session table (1) by top sid: the last mic event's queue (key 1) and multi-mic seats (key 2). */
    private static final Map<Long, SessMicEvent.ETSessMic> micLists = new ConcurrentHashMap<>();
    /** The top mic's time by top sid, as the last turn, time change or queue time set gave it. */
    private static final Map<Long, Integer> topMicTimes = new ConcurrentHashMap<>();
    /** The link is reported once this is open; open unless a test holds it. */
    public static volatile CountDownLatch link = new CountDownLatch(0);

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
                try {
                    link.await();
                } catch (InterruptedException e) {
                    return;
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

    /** A row of a local table: key 1 of the session table a uid count, the uids and the top mic's time; key 2 the count and uids. */
    public static byte[] queryInfo(int tableId, int keyIdx, long key) {
        if (tableId != SessRequest.SessBaseReq.mtype || (keyIdx != 1 && keyIdx != 2)) {
            return new byte[0];
        }
        SessMicEvent.ETSessMic mic = micLists.get(key);
        List<Long> uids = mic == null ? Collections.<Long>emptyList() : keyIdx == 1 ? mic.micList : mic.mutiMicList;
        ProtoPacket row = new ProtoPacket();
        row.pushInt(uids.size());
        for (long uid : uids) {
            row.pushInt(uid);
        }
        if (keyIdx == 1) {
            row.pushInt(topMicTimes.containsKey(key) ? topMicTimes.get(key) : 0);
        }
        return row.marshall();
    }

    /** Each mic event carries the channel's whole queue and seats; some also the top mic's time. */
    private static void keepMicLists(byte[] data) {
        SessMicEvent.ETSessMic mic = new SessMicEvent.ETSessMic();
        mic.unmarshall(data);
        micLists.put(mic.getTopSid(), mic);
        if (mic.micEvtType() == 8) {
            SessMicEvent.ETSessMicTurn turn = new SessMicEvent.ETSessMicTurn();
            turn.unmarshall(data);
            topMicTimes.put(mic.getTopSid(), turn.time);
        } else if (mic.micEvtType() == 22) {
            SessMicEvent.ETSessMicTimeChange change = new SessMicEvent.ETSessMicTimeChange();
            change.unmarshall(data);
            topMicTimes.put(mic.getTopSid(), change.new_time);
        } else if (mic.micEvtType() == 25) {
            SessMicEvent.ETSessSetTopQueueTime set = new SessMicEvent.ETSessSetTopQueueTime();
            set.unmarshall(data);
            topMicTimes.put(mic.getTopSid(), set.time);
        }
    }

    public static byte[] makeTraceId() {
        return ("t" + System.currentTimeMillis() + "-" + traceIds.incrementAndGet()).getBytes();
    }

    static void event(int modType, int evtType, byte[] data) {
        if (modType == SessRequest.SessBaseReq.mtype && evtType == SessEvent.evtType.EVENT_SESS_MIC) {
            keepMicLists(data);
        }
        YYSdk current = sdk;
        if (current != null) {
            current.onEvent(modType, evtType, data);
        }
    }
}
