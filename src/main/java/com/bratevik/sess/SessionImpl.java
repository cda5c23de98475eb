/*
 * Keeps the client's single channel session: the current top, sub and alias channel ids, plus an
 * active flag, and forwards requests to the proto manager. Each join overload stores a business id
 * in SignalOSData. It then sends a leave for the previous channel unless the target is the same
 * one, and builds and sends a SessJoinReq. While a nonzero business id is set, sendRequest
 * forwards only a fixed set of request types. Incoming packets go through onEvent to a
 * SessEventHandler bound to this instance, and sendEvent fans the resulting events out to the
 * registered watchers.
 */
package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.SignalOSData;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.SessRequest;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.YLog;

import java.util.ArrayList;

public class SessionImpl implements ISession {
    public ProtoMgrImpl mProtoMgr;
    public long mSid;
    public long msubSid;
    /**
     * Second id that join also accepts as the current channel; here it is set only through rebind
     * or reset.
     */
    public long mAsid;
    public ArrayList<ISessWatcher> mWatchers;
    public SessEventHandler mEvtHandler;
    /**
     * Boxed flag, read under the lock in hasActiveSess; join sets it before sending and doLeave
     * clears it before sending.
     */
    public Boolean mHasActiveSess;
    public ArrayList<Integer> mAppId;

    /**
     * The watcher list must exist before reset runs, because reset clears it; the handler gets a
     * reference to this instance.
     */
    public SessionImpl(ProtoMgrImpl protoMgr) {
        mProtoMgr = protoMgr;
        mEvtHandler = new SessEventHandler(this);
        mWatchers = new ArrayList<ISessWatcher>();
        mAppId = new ArrayList<Integer>();
        reset();
    }

    /**
     * Hands a request to the proto manager.
     *
     * @param req
     *            message which need send.
     * @return
     *      -1: req invalid. <br>
     *      -2: request type not allowed while a business id is set. <br>
     *      otherwise the proto manager's result.
     */
    @Override
    public int sendRequest(final ProtoReq req) {
        if (req == null)
            return -1;
        // With no business id (0), every non-null request goes through unchanged and the proto
        // manager's result is returned.
        if (SignalOSData.getInstance().getRtmBusinessId() == 0) {
            return mProtoMgr.sendRequest(req);
        } else {
            // Under a business id only these request types reach the proto manager;
            // SessGetMediaInfoReq and SessGetVideoInfoReq, for example, fall through to -2.
            if (req instanceof SessRequest.SessDirectKickOffReq
                    || req instanceof SessRequest.SessJoinReq
                    || req instanceof SessRequest.SessLeaveReq
                    || req instanceof SessRequest.SessGetChInfoReq
                    || req instanceof SessRequest.SessUpdateChannelRolerReq
                    || req instanceof SessRequest.SessUinfoPageReq
                    || req instanceof SessRequest.SessUinfoReq
                    || req instanceof SessRequest.SessPullAdminReq
                    || req instanceof SessRequest.SessPullSubChAdminReq
                    || req instanceof SessRequest.SessDisableVoiceReq
                    || req instanceof SessRequest.SessUserChatCtrlReq
                    || req instanceof SessRequest.SessCreateSubChannelReq
                    || req instanceof SessRequest.SessDismissSubChannelReq
                    || req instanceof SessRequest.SessOnlineReq
                    || req instanceof SessRequest.SessUpdateChInfoReq
                    || req instanceof SessRequest.SessGetSubChannelDisableInfo
                    || req instanceof SessRequest.SessDisableUserTextReq
                    ) {
                return mProtoMgr.sendRequest(req);
            }
            return -2;
        }
    }

    /**
     * Asks for media info for the stored channel pair; the return code is not checked.
     */
    public void getMediaProxyInfo() {
        sendRequest(new SessRequest.SessGetMediaInfoReq(mSid, msubSid));
    }

    public void getVideoProxyInfo(long sid, long subSid) {
        // With no app ids, one request goes out with app id 0; otherwise one request goes out per
        // stored id, so ids [3, 9] send two requests. Every request passes 2 as its last argument.
        if (mAppId.size() == 0) {
            sendRequest(new SessRequest.SessGetVideoInfoReq(sid, subSid, 0, 2));
        } else {
            for (Integer uid : mAppId) {
                sendRequest(new SessRequest.SessGetVideoInfoReq(sid, subSid, uid.intValue() , 2));
            }
        }
    }

    @Override
    public long getSid() {
        return mSid;
    }

    @Override
    public long getSubSid() {
        return msubSid;
    }

    @Override
    public Boolean hasActiveSess() {
        synchronized (this) {
            return mHasActiveSess;
        }
    }

    @Override
    public int join(long sid, long subSid, SparseArray<byte[]> props, byte[] ctx) {
        // Clearing the business id first means sendRequest applies no type filter to the leave and
        // join below.
        SignalOSData.getInstance().setRtmBusinessId(0);
        if (mHasActiveSess) {
            // A leave is sent only for a different channel: when active in 100/5, join(100, 5) or
            // join(mAsid, 5) keeps the session, while join(200, 5) or join(100, 6) first leaves
            // 100.
            if (!((sid == mSid || sid == mAsid) && subSid == msubSid)) {
                doLeave(mSid);
            }
        }
        // mSid is overwritten only after doLeave, which needs the old id; msubSid is not updated
        // here and keeps its previous value.
        mSid = sid;
        mHasActiveSess = true;
        // The sid goes into both of the first two constructor arguments.
        SessRequest.SessJoinReq req = new SessRequest.SessJoinReq(sid, sid, subSid);
        // The tracing context is just the current time in milliseconds as a decimal string, which
        // is also written to the log.
        String openTracingContext = String.valueOf(System.currentTimeMillis());
        req.setmOpentracingContext(openTracingContext);
        YLog.info(this, "join, mOpentracingContext=" + openTracingContext);
        // Each property key from the sparse array is copied onto the request; a null array adds
        // none.
        if (props != null) {
            int listSize = props.size();
            for (int i = 0; i < listSize; ++i) {
                int key = props.keyAt(i);
                byte[] value = props.get(key);
                req.setProps(key, value);
            }
        }
        if (ctx != null) {
            // Decoded with the platform default charset.
            req.setCtx(new String(ctx));
        }
        return sendRequest(req);
    }

    @Override
    public int join(long sid, long subSid, SparseArray<byte[]> props, int joinSource, byte[] ctx) {
        // Same steps as the four-argument join, except that the join source is passed to the
        // request.
        SignalOSData.getInstance().setRtmBusinessId(0);
        if (mHasActiveSess) {
            if (!((sid == mSid || sid == mAsid) && subSid == msubSid)) {
                doLeave(mSid);
            }
        }
        mSid = sid;
        mHasActiveSess = true;
        SessRequest.SessJoinReq req = new SessRequest.SessJoinReq(sid, sid, subSid, joinSource);
        String openTracingContext = String.valueOf(System.currentTimeMillis());
        req.setmOpentracingContext(openTracingContext);
        YLog.info(this, "join, mOpentracingContext=" + openTracingContext);
        if (props != null) {
            int listSize = props.size();
            for (int i = 0; i < listSize; ++i) {
                int key = props.keyAt(i);
                byte[] value = props.get(key);
                req.setProps(key, value);
            }
        }
        if (ctx != null) {
            req.setCtx(new String(ctx));
        }
        return sendRequest(req);
    }

    @Override
    public int join(long sid, long subSid, SparseArray<byte[]> props, int joinSource, int businessId, byte[] context) {
        // The business id is stored before the leave, so doLeave's request goes through the type
        // filter; SessLeaveReq and SessJoinReq are both in the allowed list.
        SignalOSData.getInstance().setRtmBusinessId(businessId);
        if (mHasActiveSess) {
            if (!((sid == mSid || sid == mAsid) && subSid == msubSid)) {
                doLeave(mSid);
            }
        }
        mSid = sid;
        mHasActiveSess = true;
        SessRequest.SessJoinReq req = new SessRequest.SessJoinReq(sid, sid, subSid, joinSource);
        String openTracingContext = String.valueOf(System.currentTimeMillis());
        req.setmOpentracingContext(openTracingContext);
        YLog.info(this, "join, mOpentracingContext=" + openTracingContext);
        // The request also carries the business id itself.
        req.mBussiId = businessId;
        if (props != null) {
            int listSize = props.size();
            for (int i = 0; i < listSize; ++i) {
                int key = props.keyAt(i);
                byte[] value = props.get(key);
                req.setProps(key, value);
            }
        }
        if (context != null) {
            req.setCtx(new String(context));
        }
        return sendRequest(req);
    }

    @Override
    public void leave() {
        // The business id is cleared before leaving; mSid keeps its value after the leave.
        SignalOSData.getInstance().setRtmBusinessId(0);
        doLeave(mSid);
    }

    public void onEvent(int srv, final int uri, final byte[] data) {
        mEvtHandler.onEvent(srv, uri, data);
    }

    /**
     * Moves the session to new channel ids without sending anything; asid becomes the alias that
     * join accepts as the same channel.
     */
    public void rebind(long sid, long asid) {
        mSid = sid;
        mAsid = asid;
    }

    /**
     * Drops every registered watcher as well as the channel state.
     */
    public void reset() {
        mHasActiveSess = false;
        mSid = 0;
        msubSid = 0;
        mAsid = 0;
        mWatchers.clear();
    }

    @Override
    public void revoke(ISessWatcher watcher) {
        synchronized(this) {
            if (watcher != null) {
                if (mWatchers.contains(watcher)) {
                    mWatchers.remove(watcher);
                }
            }
        }
    }

    public void sendEvent(ProtoEvent evt) {
        synchronized(this) {
            // Watchers are called under the lock over a copy of the list; a watcher that calls
            // watch or revoke from onEvent changes the list from the next event onward.
            for(ISessWatcher with : new ArrayList<ISessWatcher>(mWatchers)) {
                with.onEvent(evt);
            }
        }
    }

    public void setActive(Boolean isActive) {
        mHasActiveSess = isActive;
    }

    public void setSid(long sid) {
        mSid = sid;
    }

    public void setSubSid(long subSid) {
        msubSid = subSid;
    }

    @Override
    public void subscribeApp(int[] uids) {

    }

    @Override
    public void cancelSubApps(int[] uids, Boolean subAll) {

    }

    @Override
    public void watch(ISessWatcher watcher) {
        synchronized(this) {
            if (watcher != null) {
                // Watchers are compared with equals, so registering the same one twice has no
                // effect.
                if (!mWatchers.contains(watcher))
                    mWatchers.add(watcher);
            }
        }
    }

    public void doLeave(long sid) {
        // The active flag is cleared before sending, whatever result the proto manager returns.
        mHasActiveSess = false;
        sendRequest(new SessRequest.SessLeaveReq(sid));
    }

}
