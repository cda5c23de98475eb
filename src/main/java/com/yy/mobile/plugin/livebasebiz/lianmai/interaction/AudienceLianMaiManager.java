/*
 * Tracks the link-mic state of an audience member and turns server replies into ILianMaiClient_*
 * events on RxBus. The constructor subscribes through the generated event binder and registers
 * this core with ProtosMapper for two protocol max types, so apply responses and errors arrive at
 * onProtocolSuccess and onProtocolError. Outgoing apply, cancel and refuse requests go through
 * LianMaiRequestHelper. Incoming results update anchorUid, lianMai, isFromClient and audienceInfo,
 * which the handlers share. Most handlers act only for interconnectBzType 1, and several end by
 * stopping the live link mic.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai.interaction;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicLiveInterconnectUpdateUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestCloseInterconnectEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestReplyInterconnectEvent;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.MobileLivePluginDiversity;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCancelLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiAppRsp_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onServerRespond_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.lianmai.LianMaiApplyRsInfo;
import com.yy.mobile.livebasebiz.lianmai.LianMaiRoleHolder;
import com.yy.mobile.livebasebiz.media.IMediaCoreCacheApi;
import com.yy.mobile.livebasebiz.mobilelive.IMobileLiveCoreEx;
import com.yy.mobile.plugin.livebasebiz.lianmai.AudienceLianMaiInfo;
import com.yy.mobile.plugin.livebasebiz.lianmai.LianMaiProtocol;
import com.yy.mobile.plugin.livebasebiz.lianmai.interaction.entity.LianMaiReqInfo;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.mobilelive.IMobileLiveCore;

public class AudienceLianMaiManager extends AbstractBaseCore {
    public static final String logTag = "AudienceLianMaiManager";
    /**
     * Uid of the anchor the user applied to. applyLianMai sets it and cancelApplyLianMai clears
     * it; the apply result handlers leave it unchanged.
     */
    public long anchorUid = 0;
    /**
     * Becomes true only when an apply response names the logged-in current uid with result 0; any
     * other response sets it back to false.
     */
    public boolean lianMai = false;
    public boolean isFromClient = false;
    public EventBinder eventBinder;
    /**
     * State shared by the handlers. pending becomes true only after an accepted invitation
     * succeeds, and the same step stores the inviter uid in timestamp; the close and update
     * handlers later report that value as the anchor uid.
     */
    public AudienceLianMaiInfo audienceInfo = new AudienceLianMaiInfo();

    /**
     * Event binding happens during construction, so bus events can reach this object as soon as it
     * exists. onProtocolSuccess and onProtocolError act only on the apply max type, even though
     * both types are registered.
     */
    public AudienceLianMaiManager() {
        onEventBind();
        ProtosMapper.bindCore(LianMaiProtocol.MsgMaxType.applyMaxType.longValue(), this);
        ProtosMapper.bindCore(LianMaiProtocol.MsgMaxType.lianMaiMaxType.longValue(), this);
    }

    /**
     * The cast requires the registered IMobileLiveCore to also implement IMobileLiveCoreEx;
     * otherwise a ClassCastException is thrown.
     */
    private void stopLiveLink() {
        MLog.info(logTag, "aulm== stopLiveLinkMic");
        ((IMobileLiveCoreEx) CoreFactory.getCore(IMobileLiveCore.class)).stopLiveLinkMic();
    }

    public boolean isFromClient() {
        return isFromClient;
    }

    public AudienceLianMaiInfo getAudienceInfo() {
        return audienceInfo;
    }

    /** An application is outstanding while anchorUid is set (cancelApplyLianMai clears it). */
    public boolean isApplyingLianMai() {
        return anchorUid != 0;
    }

    /** The audience member's position among the linked mics. */
    public int micIndex = -1;

    /**
     * anchorUid is stored before the request is sent, so isApplyingLianMai is already true while
     * the request is outstanding.
     */
    public void applyLianMai(long anchorUid) {
        MLog.debug(logTag, "aulm==applyLianMai: anchorUid:%d", anchorUid);
        CoreFactory.getCore(MobileLivePluginDiversity.class).activePlugin();
        this.anchorUid = anchorUid;
        LianMaiRequestHelper.applyLianMai(anchorUid);
    }

    public void onLinkMicRequestCloseInterconnectEvent(LinkMicRequestCloseInterconnectEvent event) {
        LianMaiRoleHolder.Role role = LianMaiRoleHolder.getInstance().getRole();
        // Events for other business types, or that arrive while the role is not Audience, are
        // ignored.
        if (event.originReq.interconnectBzType == 1 && LianMaiRoleHolder.Role.Audience == role) {
            MLog.info(logTag, "onLinkMicRequestCloseInterconnectEvent called, event = " + event);
            ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
            long subSid = info.subSid;
            long topSid = info.topSid;
            long anchorUid = audienceInfo.timestamp;
            // Success needs both state 2 and code 0. On success the link mic is stopped and an
            // operate-type-4 server-respond event is posted. On any other combination pending is
            // still cleared, but the mic is left running and only a toast is shown.
            if (event.state == 2 && event.baseResp.code == 0) {
                MLog.info(logTag, "aulm==onAudienceCloseLianMai Success");
                audienceInfo.pending = false;
                stopLiveLink();
                RxBus.getDefault().post(new ILianMaiClient_onServerRespond_EventArgs(4,
                        anchorUid, LoginUtil.getCurrentUid(), topSid, subSid));
            } else {
                audienceInfo.pending = false;
                // The toast is posted to the main thread because this bus handler does not run on
                // a known thread.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BasicConfig.getInstance().getAppContext(), "网络异常，取消连麦失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * The cancel request is sent only while an application is outstanding. For example,
     * applyLianMai(42) followed by two cancels sends one cancel for 42, and anchorUid ends at 0.
     */
    public void cancelApplyLianMai(int cancelType) {
        MLog.info(logTag, "aulm==cancelApplyLianMai, cancelType = " + cancelType);
        if (anchorUid != 0) {
            LianMaiRequestHelper.cancelApplyLianMai(anchorUid, cancelType);
            this.anchorUid = 0;
        }
    }

    /**
     * Only a failed apply request is handled: the max type, the min type and the class must all
     * match. It becomes a failure result; every other protocol error is ignored.
     */
    @Override
    public void onProtocolError(IEntClient_onError_EventArgs args) {
        IEntProtocol entProtocol = args.getProtocol();
        if (entProtocol == null) {
            MLog.error(logTag, "onError: null entProtocol");
            return;
        }
        if (entProtocol.getMaxType().equals(LianMaiProtocol.MsgMaxType.applyMaxType)
                &&
                entProtocol.getMinType().equals(LianMaiProtocol.MsgMinType.applyLianMaiReqCode)
                &&
                entProtocol instanceof LianMaiProtocol.PApplyLianMaiReq) {
            handleApplyLianMaiError((LianMaiProtocol.PApplyLianMaiReq) entProtocol);
        }
    }

    /**
     * The same three-way filter as onProtocolError, applied to the apply response.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol entProtocol = args.getProtocol();
        if (entProtocol == null) {
            MLog.error(logTag, "onReceive: null entProtocol");
            return;
        }
        if (entProtocol.getMaxType().equals(LianMaiProtocol.MsgMaxType.applyMaxType)
                &&
                entProtocol.getMinType().equals(LianMaiProtocol.MsgMinType.applyLianMaiRspCode)
                &&
                entProtocol instanceof LianMaiProtocol.PApplyLianMaiRsp) {
            handleApplyLianMaiRes((LianMaiProtocol.PApplyLianMaiRsp) entProtocol);
        }
    }

    public void setLianMai(boolean isLianMai) {
        MLog.debug(logTag, "setLainMaing: isLianMai:%b", isLianMai);
        this.lianMai = isLianMai;
    }

    public boolean isLianMai() {
        return lianMai;
    }

    public void setFromClient(boolean isFromClient) {
        MLog.debug(logTag, "setIsFromClient: isFromClient:%b", isFromClient);
        this.isFromClient = isFromClient;
    }

    /**
     * Detects that another party ended this user's link. The handler returns early in three cases:
     * a different business type, a role other than Audience, or an update the current user
     * performed.
     */
    public void onLinkMicLiveInterconnectUpdateUnicast(LinkMicLiveInterconnectUpdateUnicastEvent event) {
        LianMaiRoleHolder.Role role = LianMaiRoleHolder.getInstance().getRole();
        Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast updateUnicast = event.updateUnicast;
        if (updateUnicast.interconnectBzType != 1 ||
                LianMaiRoleHolder.Role.Audience != role) {
            return;
        }
        if (updateUnicast.operateUid == LoginUtil.getCurrentUid()) {
            return;
        }
        boolean intercept = true;
        // Only an entry for the current uid with connectStatus 2 continues. For example, the list
        // [{uid 7, status 2}, {current uid, status 1}] is intercepted, while an entry {current
        // uid, status 2} posts a cancel event and then stops the link mic.
        for (Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateInfo info : event.updateUnicast.updateInfos) {
            if (info.uid == LoginUtil.getCurrentUid() && info.connectStatus == 2) {
                intercept = false;
                break;
            }
        }
        MLog.info(logTag, "onLinkMicLiveInterconnectUpdateUnicast called, event = " + event + "，intercept = " + intercept);
        if (intercept) {
            return;
        }
        MLog.info(logTag, "aulm==AnchorCloseLianMai Unicast");
        ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
        long subSid = info.subSid;
        long topSid = info.topSid;
        long anchorUid = audienceInfo.timestamp;
        audienceInfo.pending = false;
        RxBus.getDefault().post(new ILianMaiClient_onCancelLianMai_EventArgs(anchorUid, LoginUtil.getCurrentUid(), topSid, subSid));
        stopLiveLink();
    }

    /**
     * Success requires all three conditions: the uid matches, the user is logged in and the result
     * is 0. The error path builds an info with result -1, so it always reaches the failure branch.
     * Both branches set lianMai and isFromClient to the same value and post that value with the
     * info.
     */
    private void handleApplyResult(LianMaiApplyRsInfo info) {
        long currentUid = LoginUtil.getCurrentUid();
        boolean isLogin = LoginUtil.isLogined();
        if (info.uid == currentUid && isLogin && info.result == 0) { //应答成功
            MLog.debug(logTag, "aulm== AudienceApplyLianMai SUCCESS: uid:%d, logined:%b, info:%s", currentUid, isLogin, info);
            setLianMai(true);
            setFromClient(true);
            RxBus.getDefault().post(new ILianMaiClient_onLianMaiAppRsp_EventArgs(true, info));
        } else {
            MLog.debug(logTag, "aulm==onApplyLianMai FAIL:%d, logined:%b, info:%s", currentUid, isLogin, info);
            setLianMai(false);
            setFromClient(false);
            RxBus.getDefault().post(new ILianMaiClient_onLianMaiAppRsp_EventArgs(false, info));
        }
    }

    public void onLinkMicRequestReplyInterconnectEvent(LinkMicRequestReplyInterconnectEvent event) {
        LianMaiRoleHolder.Role role = LianMaiRoleHolder.getInstance().getRole();
        if (event.originReq.interconnectBzType == 1 && LianMaiRoleHolder.Role.Audience == role) {
            // A missing baseResp is treated as code -1, which counts as failure when the state is
            // 2.
            int resultCode = event.baseResp == null ? -1 : event.baseResp.code;
            MLog.info(logTag, "onLinkMicRequestReplyInterconnectEvent called, code = " + resultCode + ", event = " + event);
            boolean isAccept = event.originReq.isAccept;
            // State 2 means the server replied; any other state gets only a toast and a cleared
            // pending flag, and no event is posted.
            if (event.state == 2) {
                if (resultCode != 0) {
                    if (isAccept) {
                        MLog.info(logTag, "aulm==onAcceptLianMaiFail");
                    } else {
                        MLog.info(logTag, "aulm==onRefuseLianMaiFail");
                    }
                    // On a failed accept or refuse, the media biz type is reset to NORMAL_LIVE and
                    // an operate-type-4 event is posted.
                    IMediaCoreCacheApi.getInstance().setBizType(LiveBizType.NORMAL_LIVE);
                    audienceInfo.pending = false;
                    RxBus.getDefault().post(new ILianMaiClient_onServerRespond_EventArgs(4,
                            event.originReq.inviterUid, LoginUtil.getCurrentUid(),
                            Long.parseLong(event.originReq.inviteeSid),
                            Long.parseLong(event.originReq.inviteeSsid)));
                } else {
                    // Operate type 3 is used for a successful refuse and 2 for a successful
                    // accept. Only an accept marks the link as pending and records the inviter
                    // uid, which later close, update and leave handling depends on.
                    int operateType = 3;
                    if (isAccept) {
                        MLog.info(logTag, "aulm== AudienceAcceptLianMai Success");
                        operateType = 2;
                        audienceInfo.pending = true;
                        audienceInfo.timestamp = event.originReq.inviterUid;
                    } else {
                        MLog.info(logTag, "aulm== AudienceRefuseLianMai Success");
                    }
                    ILianMaiClient_onServerRespond_EventArgs e = new ILianMaiClient_onServerRespond_EventArgs(operateType,
                            event.originReq.inviterUid, LoginUtil.getCurrentUid(),
                            Long.parseLong(event.originReq.inviteeSid),
                            Long.parseLong(event.originReq.inviteeSsid));
                    // The auth token from the reply is forwarded with the event.
                    e.liveAuthToken = event.liveAuthToken;
                    RxBus.getDefault().post(e);
                }
            } else {
                String tips = null;
                if (isAccept) {
                    MLog.info(logTag, "aulm==onAcceptLianMai TimeOut");
                    tips = "网络异常，接受连麦失败";
                } else {
                    MLog.info(logTag, "aulm==onRefuseLianMai Timeout");
                    tips = "网络异常，拒绝连麦失败";
                }
                audienceInfo.pending = false;
                if (!FP.isNullOrEmpty((CharSequence) tips)) {
                    final String text = tips;
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BasicConfig.getInstance().getAppContext(), text, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    public void onLinkMicInviteLiveInterconnectUnicastEvent(LinkMicInviteLiveInterconnectUnicastEvent event) {
        MLog.info(logTag, "onLinkMicInviteLiveInterconnectUnicastEvent called");
        handleInviteUnicast(event.inviteUnicast);
    }

    private void handleInviteUnicast(Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast pInviteUnicast) {
        // The early return covers the Anchor role only, so any other role, not just Audience,
        // continues past this check.
        if (LianMaiRoleHolder.getInstance().getRole() == LianMaiRoleHolder.Role.Anchor) {
            return;
        }
        if (1 != pInviteUnicast.interconnectBzType) {
            return;
        }
        ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
        long ssid = info.subSid;
        long sid = info.topSid;
        // A cancelled invitation clears pending, posts a cancel event with the inviter's uid and
        // stops the link mic.
        if (pInviteUnicast.isCancelInvite) { //主播取消连麦
            MLog.info(logTag, "aulm== AnchorCancelLianMai Unicast");
            audienceInfo.pending = false;
            RxBus.getDefault().post(new ILianMaiClient_onCancelLianMai_EventArgs(pInviteUnicast.inviterUserInfo.uid,
                    LoginUtil.getCurrentUid(), sid, ssid));
            stopLiveLink();
        } else {
            CoreFactory.getCore(MobileLivePluginDiversity.class).activePlugin();
            MLog.info(logTag, "aulm== AnchorInviteLianMai Unicast, mAudienceLianMaiInfo.mIsAllowMic = " + audienceInfo.available);
            // When the mic is not available the user is never asked; an automatic refusal is sent
            // instead.
            if (audienceInfo.available) {
                RxBus.getDefault().post(new ILianMaiClient_onInviteLianMai_EventArgs(pInviteUnicast.inviterUserInfo.uid,
                        LoginUtil.getCurrentUid(), sid, ssid));
            } else {
                // Mic not allowed: refuse the invitation right away
                MLog.info(logTag, "aulm==refuseLianMai");
                LianMaiReqInfo reqInfo = new LianMaiReqInfo.LianMaiReqBuilder(LoginUtil.getCurrentUid(),
                        pInviteUnicast.inviterUserInfo.uid, LoginUtil.getCurrentUid(), sid, ssid)
                        .setErrCode("1").build();
                reqInfo.setRefuseType(0);
                LianMaiRequestHelper.refuseLianMai(reqInfo);
            }
        }
    }

    /**
     * Each numeric wrapper in the response must be non-null, because the intValue and longValue
     * calls unbox it.
     */
    private void handleApplyLianMaiRes(LianMaiProtocol.PApplyLianMaiRsp pApplyLianMaiRsp) {
        MLog.debug(logTag, "aulm==handleApplyLianMaiRes: PApplyLianMaiRsp:%s", pApplyLianMaiRsp);
        LianMaiApplyRsInfo applyRsInfo = new LianMaiApplyRsInfo();
        applyRsInfo.result = pApplyLianMaiRsp.result.intValue();
        applyRsInfo.uid = pApplyLianMaiRsp.uid.longValue();
        applyRsInfo.tcid = pApplyLianMaiRsp.tcid.longValue();
        applyRsInfo.scid = pApplyLianMaiRsp.scid.longValue();
        handleApplyResult(applyRsInfo);
    }

    private void handleApplyLianMaiError(LianMaiProtocol.PApplyLianMaiReq pApplyLianMaiReq) {
        MLog.info(logTag, "aulm==handleApplyLianMaiError: PApplyLianMaiReq:%s", pApplyLianMaiReq);
        LianMaiApplyRsInfo applyRsInfo = new LianMaiApplyRsInfo();
        // Only result is set, and -1 fails the result == 0 check in handleApplyResult whatever uid
        // the info holds.
        applyRsInfo.result = -1;
        handleApplyResult(applyRsInfo);
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs e) {
        boolean lianMai = audienceInfo.pending;
        LiveBizType liveBizType = LiveBizTypeHolder.getInstance().getLiveBizType();
        MLog.info(logTag, "leaveCurrentChannel, lianMai = " + lianMai + ", liveBizType = " + liveBizType);
        // The mic type is reset and the link mic stopped when an accepted link is pending or the
        // biz type is LINK_MIC_SECOND. audienceInfo is reset in every case.
        if (lianMai || liveBizType == LiveBizType.LINK_MIC_SECOND) {
            CoreFactory.getCore(ILianMaiCore.class).setMicType(0);
            ((IMobileLiveCoreEx) CoreFactory.getCore(IMobileLiveCore.class)).stopLiveLinkMic();
        }
        audienceInfo.reset();
        // pending is cleared explicitly after reset, so it is false whatever reset leaves in it.
        audienceInfo.pending = false;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Calling bindEvent again does nothing while the
        // binder's invoke flag is still set.
        if (eventBinder == null) {
            eventBinder = new AudienceLianMaiManager$$EventBinder();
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
