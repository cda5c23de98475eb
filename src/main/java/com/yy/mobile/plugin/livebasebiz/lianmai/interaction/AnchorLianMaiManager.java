/*
 * Runs the anchor's side of a link-mic session. It sends an invite with a 15-second timeout and
 * reacts to server unicasts for accept, refuse, audience close and anchor close. It switches the
 * publish config between LINK_MIC_FIRST and NORMAL_LIVE and releases the chorus mic when a link
 * ends. All state lives in lianMaiInfo: linkInfos is keyed by "uid_topCid_subCid", linkInfo is the
 * entry last touched, and startTime holds the peer uid. Every state change goes through
 * changeLianMaiType, which also posts a state-changed event. The constructor binds the event
 * binder, so the public on... handlers start receiving bus events right away.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai.interaction;

import android.os.Looper;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.delegate.LinkMicApiDelegate;
import com.yy.mobile.basicliveapi.delegate.PublishStreamApiDelegate;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectResultUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicLiveInterconnectUpdateUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestCloseInterconnectEvent;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCancelLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeRespondLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onServerRespond_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.LianMaiInfo;
import com.yy.mobile.livebasebiz.lianmai.LianMaiRoleHolder;
import com.yy.mobile.livebasebiz.mobilelive.IMobileLiveCoreEx;
import com.yy.mobile.plugin.livebasebiz.lianmai.AnchorLianMaiInfo;
import com.yy.mobile.plugin.livebasebiz.lianmai.AnchorLiveConfigSwitchCallbackImpl;
import com.yy.mobile.plugin.livebasebiz.lianmai.interaction.entity.LianMaiReqInfo;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.statistic.BasicLiveCoreStatistic;
import com.yy.mobile.statistic.LinkMicBasicLiveCoreModel;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.mobilelive.IMobileLiveCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorLianMaiManager extends AbstractBaseCore {
    public static final String TAG = "AnchorLianMaiManager";

    /**
     * Runs the timeout Runnable on the main thread.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Holds at most one pending timeout. It is replaced on each request and removed when the
     * channel is left.
     */
    public Runnable timeoutRunnable;

    public AnchorLianMaiInfo lianMaiInfo = new AnchorLianMaiInfo();

    public EventBinder eventBinder;

    /**
     * Binding here means bus events can reach the handlers as soon as the object exists.
     */
    public AnchorLianMaiManager() {
        onEventBind();
    }

    public AnchorLianMaiInfo getLianMaiInfo() {
        return lianMaiInfo;
    }

    /**
     * Sends the request, marks the invitee's entry as type 1, then arms the timeout. A null info
     * is logged and ignored.
     */
    public void requestLianMai(final LianMaiReqInfo info) {
        MLog.infoTagged(TAG, "anlm== sendReq requestLianMai: info:%s", info);
        if (info == null) {
            return;
        }
        LianMaiRequestHelper.requestLianMai(info);

        // If the invitee is not in the current mic queue, its entry is dropped here, linkInfo
        // becomes null, and the later timeout returns early.
        changeLianMaiType(1, info.getInviteeUid(), info.getTopCid(), info.getSubCid());

        // Cancelling the previous timer means only the most recent request can time out.
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                onRequestLianMaiTimeOut(info);
            }
        };
        // Give up on the request if it is not answered within 15 seconds
        handler.postDelayed(timeoutRunnable, 15000L);
    }

    private void cancelMicLianMai(long topSid, long inviteeUid, long operatorUid) {
        MLog.infoTagged(TAG, "cancelMicLianMai: tcid:%d, invitee:%d, inviter:%d", topSid, inviteeUid, operatorUid);
        ChannelApi.Factory.get().cancelInviteModChorusMic(topSid, inviteeUid, operatorUid);
    }

    private void inviteModChorusMic(long tcid, long inviteeUid, long operatorUid) {
        ChannelApi.Factory.get().micInviteModChorusMic(tcid, inviteeUid, operatorUid);
    }

    public void onLinkMicInviteLiveInterconnectResultUnicastEvent(final LinkMicInviteLiveInterconnectResultUnicastEvent linkMicLiveInterconnectResultUnicastEvent) {
        MLog.info(TAG, "onLinkMicInviteLiveInterconnectResultUnicastEvent called");
        handleInviteLiveInterconnectResult(linkMicLiveInterconnectResultUnicastEvent.resultUnicast);
    }

    /**
     * Handles only interconnect business type 1. On accept it records the invitee, switches to
     * LINK_MIC_FIRST and invites the invitee to the chorus mic, then sets type 2 and reports
     * result 0. On refuse it sets type 0 and reports result 1. Both branches post the respond
     * event with the message "0".
     */
    public void handleInviteLiveInterconnectResult(Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast resultUnicast) {
        final int result;
        final int microphoneType;

        if (1 != resultUnicast.interconnectBzType) {
            return;
        }


        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        // Channel ids stay 0 when there is no current channel info, and the state change and event
        // then carry 0.
        long topSid = 0L;
        long subSid = 0L;
        if (channelInfo != null) {
            topSid = channelInfo.topSid;
            subSid = channelInfo.subSid;
        }

        if (resultUnicast.isAccept) {
            LinkMicBasicLiveCoreModel linkMicBasicLiveCoreModel = new LinkMicBasicLiveCoreModel();
            linkMicBasicLiveCoreModel.setLianmaiType(LiveBizType.LINK_MIC_FIRST.getType());
            linkMicBasicLiveCoreModel.setSessionId(LinkMicApiDelegate.getInstance().getAuthToken());
            // Link-mic statistics start under "LOGIC_KEY_LINK_MIC", with the auth token as session
            // id, before the config switch.
            BasicLiveCoreStatistic.INSTANCE.initLogic("LOGIC_KEY_LINK_MIC", linkMicBasicLiveCoreModel);
            
            result = 0;
            MLog.info(TAG, "anlm==AudienceAcceptLianMai Unicast");
            microphoneType = 2;

            // The invitee's uid is kept in startTime. resetToNormalLive and the close handler read
            // it back as the uid to reset and cancel.
            lianMaiInfo.startTime = resultUnicast.inviteeUserInfo.uid;

            final LiveBizType liveBizType = LiveBizType.LINK_MIC_FIRST;
            LiveBizTypeHolder.getInstance().setLiveBizType(liveBizType);

            // Key 105 is 1 here and 0 on both reset paths. Key 100 is 0 in all three places.
            Map<Short, Integer> metaDataMap = new HashMap<>();
            metaDataMap.put((short) 100, 0);
            metaDataMap.put((short) 105, 1);
            PublishStreamApiDelegate.getInstance().setExtraMetaData(metaDataMap);
            ((IMobileLiveCoreEx) CoreFactory.getCore(IMobileLiveCore.class)).switchLiveConfig(liveBizType, new AnchorLiveConfigSwitchCallbackImpl());
            inviteModChorusMic(topSid, resultUnicast.inviteeUserInfo.uid, LoginUtil.getCurrentUid());
        } else {
            result = 1;
            MLog.info(TAG, "anlm==AudienceRefuseLianMai Unicast");
            microphoneType = 0;
        }
        // Runs after either branch. With type 2, an entry that is still queued becomes the current
        // link, and a later timeout then does nothing.
        changeLianMaiType(microphoneType, resultUnicast.inviteeUserInfo.uid, topSid, subSid);
        RxBus.getDefault().post(new ILianMaiClient_onInviteeRespondLianMai_EventArgs(LoginUtil.getCurrentUid(),
                resultUnicast.inviteeUserInfo.uid, topSid, subSid, result, "0"));
    }

    /**
     * For example, uid 1001, topCid 20 and subCid 30 give "1001_20_30".
     */
    private String buildLianMaiKey(long uid, long topCid, long subCid) {
        return uid + "_" + topCid + "_" + subCid;
    }

    /**
     * A null or empty queue counts as not queued.
     */
    private boolean isInCurrentMicQueue(long uid) {
        List<Long> currentMicQueue = ChannelApi.Factory.get().getCurrentMicQueue();
        return currentMicQueue != null && currentMicQueue.size() > 0 && currentMicQueue.contains(uid);
    }

    private void cancelLianMai(LianMaiReqInfo info) {
        MLog.infoTagged(TAG, "cancelLianMai: info:%s", info);
        LianMaiRequestHelper.cancelLianMai(info);
    }

    /**
     * Needs a current channel, because topSid and subSid are read from channelInfo directly. It
     * resets the state and posts the cancel event first, then clears the metadata and switches to
     * NORMAL_LIVE, and releases the chorus mic last.
     */
    private void resetToNormalLive() {
        MLog.info(TAG, "anlm==resetToNormalLive called");
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        final long topSid = channelInfo.topSid;
        final long subSid = channelInfo.subSid;
        final long startTime = lianMaiInfo.startTime;
        changeLianMaiType(0, startTime, topSid, subSid);
        RxBus.getDefault().post(new ILianMaiClient_onCancelLianMai_EventArgs(LoginUtil.getCurrentUid(), startTime, topSid, subSid));

        Map<Short, Integer> metaDataMap = new HashMap<>();
        metaDataMap.put((short) 100, 0);
        metaDataMap.put((short) 105, 0);
        PublishStreamApiDelegate.getInstance().setExtraMetaData(metaDataMap);
        ((IMobileLiveCoreEx) CoreFactory.getCore(IMobileLiveCore.class)).switchLiveConfig(LiveBizType.NORMAL_LIVE, new AnchorLiveConfigSwitchCallbackImpl());

        cancelMicLianMai(topSid, startTime, LoginUtil.getCurrentUid());
    }

    /**
     * Acts only if the request's entry still exists, has the same uid as the current link, and is
     * still type 1. For example, if uid 5 accepted in time, its type is 2 and the timeout is a
     * no-op.
     */
    private void onRequestLianMaiTimeOut(LianMaiReqInfo info) {
        MLog.infoTagged(TAG, "onRequestLianMaiTimeOut: info:%s", info);
        if (info == null) {
            return;
        }
        LianMaiInfo currentLinkInfo = lianMaiInfo.linkInfo;
        LianMaiInfo subInfo = lianMaiInfo.linkInfos.get(buildLianMaiKey(info.getInviteeUid(), info.getTopCid(), info.getSubCid()));
        if (subInfo == null || currentLinkInfo == null || subInfo.uid != currentLinkInfo.uid) {
            return;
        }
        if (currentLinkInfo.multiMicType == 1) {
            MLog.info(TAG, "anlm==onRequestLianMaiTimeOut");
            // The end type is set before cancelLianMai, so the cancel request carries it.
            info.setEndType(1);
            cancelLianMai(info);

            changeLianMaiType(0, info.getInviteeUid(), info.getTopCid(), info.getSubCid());
            Toast.makeText(BasicConfig.getInstance().getAppContext(), "连麦超时", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignored unless the business type is 1 and this client is the anchor. On success (state 2 and
     * code 0) it resets, releases the chorus mic and switches to NORMAL_LIVE. On failure it only
     * resets the type and posts the same respond event.
     */
    public void onLinkMicRequestCloseInterconnectEvent(LinkMicRequestCloseInterconnectEvent linkMicRequestCloseInterconnectEvent) {
        LianMaiRoleHolder.Role role = LianMaiRoleHolder.getInstance().getRole();
        if (linkMicRequestCloseInterconnectEvent.originReq.interconnectBzType != 1
                || LianMaiRoleHolder.Role.Anchor != role) {
            return;
        }
        MLog.info(TAG, "onLinkMicRequestCloseInterconnectEvent called, event = " + linkMicRequestCloseInterconnectEvent);
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        final long topSid = channelInfo.topSid;
        final long subSid = channelInfo.subSid;
        final long startTime = lianMaiInfo.startTime;
        if (linkMicRequestCloseInterconnectEvent.state == 2 &&
                linkMicRequestCloseInterconnectEvent.baseResp.code == 0) {
            MLog.info(TAG, "anlm==AnchorCloseLianMai Success");
            changeLianMaiType(0, startTime, topSid, subSid);
            cancelMicLianMai(topSid, startTime, LoginUtil.getCurrentUid());
            RxBus.getDefault().post(new ILianMaiClient_onServerRespond_EventArgs(1, LoginUtil.getCurrentUid(), startTime, topSid, subSid));

            Map<Short, Integer> metaDataMap = new HashMap<>();
            metaDataMap.put((short) 100, 0);
            metaDataMap.put((short) 105, 0);
            PublishStreamApiDelegate.getInstance().setExtraMetaData(metaDataMap);
            ((IMobileLiveCoreEx) CoreFactory.getCore(IMobileLiveCore.class)).switchLiveConfig(LiveBizType.NORMAL_LIVE, new AnchorLiveConfigSwitchCallbackImpl());
        } else {
            MLog.info(TAG, "anlm==onCloseLianMai Fail");
            changeLianMaiType(0, startTime, topSid, subSid);
            RxBus.getDefault().post(new ILianMaiClient_onServerRespond_EventArgs(1, LoginUtil.getCurrentUid(), startTime, topSid, subSid));
        }
    }

    /**
     * For an anchor whose current link is type 2, this resets to normal live only if the update
     * lists the current login uid with connectStatus 2. Any other update leaves the state
     * unchanged.
     */
    public void onLinkMicLiveInterconnectUpdateUnicast(LinkMicLiveInterconnectUpdateUnicastEvent linkMicLiveInterconnectUpdateUnicastEvent) {
        MLog.info(TAG, "onLinkMicLiveInterconnectUpdateUnicast called, event = " + linkMicLiveInterconnectUpdateUnicastEvent);
        LianMaiRoleHolder.Role mCurRole = LianMaiRoleHolder.getInstance().getRole();
        Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast unicast = linkMicLiveInterconnectUpdateUnicastEvent.updateUnicast;
        if (unicast.interconnectBzType == 1
                && LianMaiRoleHolder.Role.Anchor == mCurRole) {
            LianMaiInfo currentLinkInfo = lianMaiInfo.linkInfo;
            if (currentLinkInfo != null && currentLinkInfo.multiMicType == 2) {
                boolean isMatch = false;
                // The loop stops at the first match, and a missing match returns without any
                // change.
                for (Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateInfo updateInfo : unicast.updateInfos) {
                    if (updateInfo.uid == LoginUtil.getCurrentUid() && updateInfo.connectStatus == 2) {
                        isMatch = true;
                        break;
                    }
                }
                if (!isMatch) {
                    return;
                }
                MLog.info(TAG, "anlm==AudienceCloseLianMai Unicast");
                resetToNormalLive();
            }
        }
    }

    /**
     * Resets only for a cancelled type-1 invite, while the live biz type is LINK_MIC_FIRST and the
     * role is anchor.
     */
    public void onLinkMicInviteLiveInterconnectUnicastEvent(LinkMicInviteLiveInterconnectUnicastEvent linkMicLiveInterconnectUnicastEvent) {
        LianMaiRoleHolder.Role mCurRole = LianMaiRoleHolder.getInstance().getRole();
        Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast unicast = linkMicLiveInterconnectUnicastEvent.inviteUnicast;
        if (unicast.isCancelInvite && 1 == unicast.interconnectBzType) {
            if (LiveBizTypeHolder.getInstance().getLiveBizType() == LiveBizType.LINK_MIC_FIRST
                    && mCurRole == LianMaiRoleHolder.Role.Anchor) {
                MLog.info(TAG, "anlm==oldYY AudienceCloseLianMai Unicast");
                resetToNormalLive();
            }
        }
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs iChannelLinkClient_leaveCurrentChannel_eventArgs) {
        MLog.info(TAG, "anlm==leaveCurrentChannel");
        // The pending timeout is removed before the reset, so it cannot fire against cleared state
        // after leaving.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }

        lianMaiInfo.reset();
    }

    /**
     * Entries whose uid has left the mic queue are removed first. For example, with queue [7, 8],
     * uid 7's entry gets the new type. With an empty queue it is removed, linkInfo becomes null
     * and an error is logged. The event is posted either way.
     */
    private void changeLianMaiType(int type, long uid, long topSid, long subSid) {
        MLog.infoTagged(TAG, "changeLianMaiType: type:%d, uid:%d, tcid:%d, scid:%d", type, uid, topSid, subSid);
        if (!isInCurrentMicQueue(uid)) {
            lianMaiInfo.linkInfos.remove(buildLianMaiKey(uid, topSid, subSid));
        }
        LianMaiInfo subInfo = lianMaiInfo.linkInfos.get(buildLianMaiKey(uid, topSid, subSid));
        if (subInfo != null) {
            subInfo.multiMicType = type;
        } else {
            MLog.error(TAG, "changeLianMaiType get info is null");
        }
        // linkInfo takes whatever was found, null included, so callers that read it later must
        // handle null.
        lianMaiInfo.linkInfo = subInfo;
        RxBus.getDefault().post(new ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs(type, uid, topSid, subSid));
    }

    /**
     * Runs the timeout logic on the given instance, which must not be null.
     */
    public static void handleRequestTimeout(AnchorLianMaiManager obj, LianMaiReqInfo info) {
        AnchorLianMaiManager lianMaiManager = obj;
        lianMaiManager.onRequestLianMaiTimeOut(info);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();

        // The binder is created lazily and reused. Its own once-only guard keeps repeated binds
        // from subscribing twice.
        if (eventBinder == null) {
            eventBinder = new AnchorLianMaiManager$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();

        // Unbinding is skipped if no binder was ever created.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
