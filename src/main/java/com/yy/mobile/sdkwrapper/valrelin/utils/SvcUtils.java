/*
 * Static helpers over the svc channel of IProtoMgr that read the channel state, subscribe to and
 * cancel uris, and send data requests. Every call goes through IProtoMgr.instance().getSvc(),
 * catches Exception and logs it with MLog instead of throwing, returning -1 or false where a
 * result is expected. The sendData overloads fill progressively more SvcDataReq fields; the first
 * three generate a fresh trace id, and the last takes the caller's.
 */
package com.yy.mobile.sdkwrapper.valrelin.utils;

import com.yy.mobile.util.log.MLog;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;

public class SvcUtils {

    private static final String TAG = "SvcUtils";

    /**
     * Get svc channel state
     * @return  channel state, or -1 if it can't be obtained
     */
    public static int getSvcChannelState() {
        try {
            SvcEvent.ETSvcChannelState channelState = IProtoMgr.instance().getSvc().getChannelState();
            if (channelState != null) {
                return channelState.state;
            }
        } catch (Exception e) {
            MLog.error(TAG, "getSvcChannelState error", e);
        }
        // Reached when getChannelState returns null or any step above throws.
        return -1;
    }

    public static boolean isSvcReady() {
        try {
            // getSvcChannelState handles its own exceptions, so a failure arrives here as -1 and
            // yields false.
            int state = getSvcChannelState();
            // 2 is the ready state
            return state == 2;
        } catch (Exception e) {
            MLog.error(TAG, "isSvcReady error", e);
            return false;
        }
    }

    public static void subscribe(int... uri) {
        try {
            // The uris travel as one array in a single request; calling with no arguments sends an
            // empty array.
            SvcRequest.SvcSubscribeReq req = new SvcRequest.SvcSubscribeReq(uri);
            IProtoMgr.instance().getSvc().sendRequest(req);
        } catch (Exception e) {
            MLog.error(TAG, "Subscribe error", e);
        }
    }

    public static void cancelSubscribe(int... uri) {
        try {
            // Mirrors subscribe with a cancel request for the same uri array.
            SvcRequest.SvcCancelSubscribeReq req = new SvcRequest.SvcCancelSubscribeReq(uri);
            IProtoMgr.instance().getSvc().sendRequest(req);
        } catch (Exception e) {
            MLog.error(TAG, "CancelSubscribe error", e);
        }
    }

    public static int sendData(byte[] data, int uri, long serviceType) {
        try {
            SvcRequest.SvcDataReq req = new SvcRequest.SvcDataReq(uri, serviceType, data);
            String traceId = IProtoMgr.instance().makeTraceId();
            // The trace id is encoded with the platform default charset, as String.getBytes() does
            // without arguments.
            req.mTraceId = traceId.getBytes();
            // Passes back whatever sendRequest returns; -1 is also what the catch below returns,
            // so the value alone cannot tell the two apart.
            return IProtoMgr.instance().getSvc().sendRequest(req);
        } catch (Exception e) {
            MLog.error(TAG, "SendData error", e);
            return -1;
        }
    }

    public static int sendData(byte[] data, int uri, long serviceType, long subSc) {
        try {
            SvcRequest.SvcDataReq req = new SvcRequest.SvcDataReq(uri, serviceType, subSc, data);
            String traceId = IProtoMgr.instance().makeTraceId();
            req.mTraceId = traceId.getBytes();
            return IProtoMgr.instance().getSvc().sendRequest(req);
        } catch (Exception e) {
            MLog.error(TAG, "SendData error", e);
            return -1;
        }
    }

    public static int sendData(byte[] data, int uri, long serviceType, long subSc, byte[] header, long seqId) {
        try {
            SvcRequest.SvcDataReq req = new SvcRequest.SvcDataReq(uri, serviceType, subSc, data, header, seqId);
            String traceId = IProtoMgr.instance().makeTraceId();
            req.mTraceId = traceId.getBytes();
            return IProtoMgr.instance().getSvc().sendRequest(req);
        } catch (Exception e) {
            MLog.error(TAG, "SendData error", e);
            return -1;
        }
    }

    public static int sendData(byte[] data, int uri, long serviceType, long subSc, byte[] header, long seqId,  byte[] payload, byte[] traceId) {
        try {
            SvcRequest.SvcDataReq req = new SvcRequest.SvcDataReq(uri, serviceType, subSc, data, header, seqId, payload);
            // The caller's trace id bytes are used as given, including null, rather than
            // generating a new one.
            req.mTraceId = traceId;
            return IProtoMgr.instance().getSvc().sendRequest(req);
        } catch (Exception e) {
            MLog.error(TAG, "SendData error", e);
            return -1;
        }
    }
}
