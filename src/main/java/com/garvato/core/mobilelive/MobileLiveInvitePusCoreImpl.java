/*
 * Drives the anchor invite-push feature over the ent protocol channel. The constructor binds bus
 * events, registers the four protocol classes and maps the protocol's max type to this core, so
 * replies arrive in onProtocolSuccess or onProtocolError. Status queries and invite sends store
 * queryType and title in fields that are later copied into the response events posted on RxBus. A
 * successful normal start of live schedules queryTask after 1.5 seconds to run one status query,
 * and a stop of live cancels that task and clears the shared fields.
 */
package com.garvato.core.mobilelive;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.event.StartLiveResultEvent;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorStopLiveResult_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveInvitePushClient_onAnchorLivePushRspRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveInvitePushClient_onQueryPushPopStatusRsp_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.Map;

public class MobileLiveInvitePusCoreImpl extends AbstractBaseCore implements IMobileLiveInvitePushCore {
    public static final String TAG = "MobileLiveInvitePusCoreImpl";

    /**
     * Declared volatile. queryTask, which runs from YYTaskExecutor, reads it and skips its query
     * while it is true; the invite methods and live handlers write it.
     */
    public volatile boolean querying = false;
    /**
     * Copied into every status response event, error ones included, so listeners can tell which
     * query a reply belongs to; the automatic query uses 1.
     */
    public int queryType = 0;
    public String title;
    /**
     * Never null after handleInvite, because null is stored as "".
     */
    public String coverUrl = "";
    public EventBinder eventBinder;

    /**
     * The order is: events bound, then protocol classes registered, then this core bound to the
     * max type so incoming packets of that type are delivered here.
     */
    public MobileLiveInvitePusCoreImpl() {
        onEventBind();
        MobileLiveInvitePushProtocol.registerProtocols();
        ProtosMapper.bindCore(MobileLiveInvitePushProtocol.MsgMaxType.type.longValue(), this);
    }

    @Override
    public void handleInvite(String liveCover) {
        MLog.info(TAG, "saveLiveCover:" + liveCover);
        if (liveCover == null) {
            coverUrl = "";
        } else {
            coverUrl = liveCover;
        }
    }

    @Override
    public void setInviteCount(int type) {
        MLog.info(TAG, "queryPushPopStatus : " + type);
        // querying is set before the request goes out, and no response path clears it, so a
        // pending queryTask will not send a second query.
        querying = true;
        queryType = type;
        MobileLiveInvitePushProtocol.PQueryPushPopStatusReq req = new MobileLiveInvitePushProtocol.PQueryPushPopStatusReq();
        sendEntRequest(req);
    }

    @Override
    public void setInviteEnabled(boolean enabled) {
        // Only flips the flag; no request is sent. true suppresses the delayed automatic query,
        // false allows it.
        querying = enabled;
    }

    @Override
    public void updateInviteState(int type, boolean switchFlag) {
        MLog.info(TAG, "queryPushPopStatus : " + type);
        querying = true;
        queryType = type;
        MobileLiveInvitePushProtocol.PQueryPushPopStatusReq req = new MobileLiveInvitePushProtocol.PQueryPushPopStatusReq();
        // Unlike setInviteCount, this request carries the flag as extendInfo "yuyin" set to "1" or
        // "0".
        req.setYuyin(switchFlag);
        sendEntRequest(req);
    }

    @Override
    public void onProtocolError(IEntClient_onError_EventArgs args) {
        IEntProtocol entProtocol = args.getProtocol();
        MLog.info(TAG, "InvitePushCore onError" + args.getError() + "entProtocol" + entProtocol);
        // An error is matched by its request min type and turned into the matching response event
        // with status or result 2 and zero counts, so listeners see a failure through the same
        // event as a reply.
        if (entProtocol.getMinType().equals(MobileLiveInvitePushProtocol.MsgMinType.queryPushPopStatusReqType)) {
            RxBus.getDefault().post(new IMobileLiveInvitePushClient_onQueryPushPopStatusRsp_EventArgs(2, 0, 0, null, queryType, null));
        } else if (entProtocol.getMinType().equals(MobileLiveInvitePushProtocol.MsgMinType.anchorLivePushReqType)) {
            RxBus.getDefault().post(new IMobileLiveInvitePushClient_onAnchorLivePushRspRsp_EventArgs(2, null));
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol entProtocol = args.getProtocol();
        MLog.info(TAG, "onReceive : " + entProtocol);
        if (entProtocol.getMinType().equals(MobileLiveInvitePushProtocol.MsgMinType.queryPushPopStatusRspType)) {
            MobileLiveInvitePushProtocol.PQueryPushPopStatusRsp rsp = (MobileLiveInvitePushProtocol.PQueryPushPopStatusRsp) entProtocol;
            RxBus.getDefault().post(new IMobileLiveInvitePushClient_onQueryPushPopStatusRsp_EventArgs(
                    rsp.status.intValue(), rsp.popCount.intValue(), rsp.popInterval.intValue(), rsp.extendInfo, queryType, title));
        } else if (entProtocol.getMinType().equals(MobileLiveInvitePushProtocol.MsgMinType.anchorLivePushRspType)) {
            MobileLiveInvitePushProtocol.PAnchorLivePushRsp rsp = (MobileLiveInvitePushProtocol.PAnchorLivePushRsp) entProtocol;
            RxBus.getDefault().post(new IMobileLiveInvitePushClient_onAnchorLivePushRspRsp_EventArgs(rsp.result.intValue(), rsp.extendInfo));
        }
    }

    @Override
    public void sendInvite(String liveTitle, boolean autoFlag, Map<String, String> extendInfo) {
        MLog.info(TAG, "anchorLivePushReq : title = " + liveTitle + " autoPush  = " + autoFlag + " extendInfo = " + extendInfo + " mCoverUrl = " + coverUrl);
        // Stored so that later status responses carry the title last sent.
        title = liveTitle;
        MobileLiveInvitePushProtocol.PAnchorLivePushReq req = new MobileLiveInvitePushProtocol.PAnchorLivePushReq();
        req.title = liveTitle;
        req.coverUrl = coverUrl;
        // autoFlag is put first and the caller's entries after it, so a caller map with an
        // "autoFlag" key overrides it.
        req.extendInfo.put("autoFlag", autoFlag ? "1" : "0");
        if (extendInfo != null) {
            req.extendInfo.putAll(extendInfo);
        }
        sendEntRequest(req);
    }

    public void onStartLiveResult(StartLiveResultEvent event) {
        // Only a successful start whose type is "normal_live" resets the fields and arms the
        // query; any other start leaves them untouched.
        if (event.startLiveSuccess && "normal_live".equals(event.startLiveType)) {
            MLog.info(TAG, "onStartLiveSuccess");
            queryType = 0;
            querying = false;
            title = null;
            // The delay is 1500 ms; if a stop arrives first, onAnchorStopLiveResult cancels the
            // task.
            YYTaskExecutor.execute(queryTask, 1500L);
        }
    }

    public void onAnchorStopLiveResult(IMobileLiveClient_onAnchorStopLiveResult_EventArgs event) {
        MLog.info(TAG, "onAnchorStopLiveResult : result=" + event.getResult() + ",timeLength=" + event.getTimeLength()
                + ",ballotCount=" + event.getBallotCount() + ",guestCount=" + event.getGuestCount());

        // Cancelling first means a stop inside the 1.5-second window prevents the query. Unlike a
        // start, a stop also clears coverUrl.
        YYTaskExecutor.cancelTask(queryTask);
        queryType = 0;
        querying = false;
        title = null;
        coverUrl = "";
    }

    public Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            // Queries with type 1, but only when IMobileLiveCore reports a connection and querying
            // is false.
            if (CoreFactory.getCore(IMobileLiveCore.class).isConnected() && !querying) {
                setInviteCount(1);
            }
        }
    };

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused on later rebinds.
        if (eventBinder == null) {
            eventBinder = new MobileLiveInvitePusCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
