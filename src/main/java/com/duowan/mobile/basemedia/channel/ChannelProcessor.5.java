package com.duowan.mobile.basemedia.channel;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelRoleApi;
import com.duowan.mobile.basemedia.api.channel.SidChangeObserver;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.duowan.mobile.basemedia.api.lianmai.LianMaiStateChangeApi;
import com.duowan.mobile.basemedia.channel.channelhelper.ChannelInfoUtils;
import com.duowan.mobile.basemedia.utils.PluginEntLiveUtil;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_YoungModuleAction;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.model.StateChangedListener2;
import com.yy.mobile.plugin.main.events.IActiveRequestLeaveChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAddTopMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config.TemplateRoleManager;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChInfoChangeEventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ObjectCloneUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreError;
import com.garvato.core.basechannel.SessMultiKick;
import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.ChannelUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import tv.athena.live.channel.api.IChannelApi;

/**
 * The single enum constant makes this a process-wide singleton. All channel state lives in its
 * public mutable fields and is shared by every caller.
 */
public enum ChannelProcessor implements EventCompat, ChannelApi {
    INSTANCE;
    public boolean isMulMic;
    public boolean isMulMicaccept;
    public long inTopMicInterval;
    public IChannelApi mSignalChannelApi;
    public List<Long> micList;
    public LongSparseArray<Long> micMultiList;
    public long joiningTopSid;
    public long joiningSubSid;
    public HashMap<String, String> mExtendInfo;
    public String timestamp;
    public String mTemplateId = "";
    public ArrayList<Long> forbidenTextUids = new ArrayList<>();
    public ArrayList<Long> forbidenVoiceUids = new ArrayList<>();
    public TreeMap<Long, Integer> subOnlineCountMap = new TreeMap<>();
    public int joinTopMicInterval = 0;
    public boolean mHasWindowFocus = false;
    public List<ChannelInfo> channelInfoList;
    public boolean mShowRulePoP = true;
    public ChannelMicStateHelper mChannelMicStateHelper;
    public List<Long> mSubscrbedSsidList = new ArrayList<>();


    /*************************************************   Interface     ********************************************/

    /**
     * 获取签名订阅的子频道列表
     */
    @Override
    public List<Long> getSubscribedMutiChannelSSidList() {
        // This is lazily created so callers never get null. The live field is returned, so changes
        // made by the caller change this state directly.
        if (mSubscrbedSsidList == null) {
            mSubscrbedSsidList = new ArrayList<>();
        }
        return mSubscrbedSsidList;
    }

    /**
     * 是否使用非混流视频
     */
    public boolean mUseNonMixVideo = false;

    @Override
    public boolean shouldUseNonMixVideo() {
        boolean lianmaiSecond = LianMaiStateChangeApi.getInstance().isLianMaiSecond();
        boolean anchorTpl = TemplateRoleManager.getInstance().isAnchorTemplate();
        // Non-mixed video is used if any one of the three conditions holds. Clearing
        // mUseNonMixVideo alone does not turn it off while lianmai-second or an anchor template is
        // active.
        boolean result = lianmaiSecond || anchorTpl || mUseNonMixVideo;
        MLog.logFormat("ChannelProcessor", "shouldUseNonMixVideo called: result %b, lianmaiSecond: %b, " +
                "anchorTpl: %b", result, lianmaiSecond, anchorTpl);
        return result;
    }

    @Override
    public void updateUseNonMixVideo(boolean useNonMixVideo) {
        MLog.logFormat("ChannelProcessor", "updateUseNonMixVideo from %b to %b", mUseNonMixVideo, useNonMixVideo);
        mUseNonMixVideo = useNonMixVideo;
    }

    @Override
    public String getTemplateId() {
        // Never returns null. A null stored id reads as empty.
        return mTemplateId == null ? "" : mTemplateId;
    }

    @Override
    public void setTemplateId(String templateId) {
        MLog.info("ChannelProcessor", "update template id " + templateId);
        // The id is stored and pushed whenever the current channel has no template id, or has a
        // different one. An equal, non-empty id is ignored. A null templateId still passes when
        // the channel's id is empty.
        if ((TextUtils.isEmpty(this.getCurrentChannelInfo().templateid) || !FP.equalsNullSafe(templateId, this
                .getCurrentChannelInfo().templateid))) {
            MLog.info("ChannelProcessor", "setTemplateId templateId " + templateId);
            mTemplateId = templateId;
            updateTemplateId();
        }
    }

    @Override
    public LongSparseArray<ChannelUserInfo> getCurrentChannelUserInfoCacheMap() {
        // Without a signal channel API, a fresh empty map is returned on every call. Writes to it
        // are not kept.
        if (this.mSignalChannelApi != null) {
            return this.mSignalChannelApi.getCurrentChannelUserListInfo();
        }
        return new LongSparseArray<>();
    }

    @Override
    public LongSparseArray<AdminInfo> getCurrentChannelVPAdminListInfo() {
        return ChannelRoleApi.Factory.get().getCurrentChannelVPAdminListInfo();
    }

    @Override
    public long getJoiningTopSid() {
        return joiningTopSid;
    }

    @Override
    public long getJoiningSubSid() {
        return joiningSubSid;
    }

    @Override
    public List<Long> getCurrentMicQueue() {
        return this.micList;
    }

    @Override
    public long getCurrentTopMicId() {
        // The head of the mic queue counts as the top mic. With an empty or null queue this falls
        // back to the uid of the first audience video stream. It returns 0 only when neither
        // source has an entry.
        if (getCurrentMicQueue() != null && getCurrentMicQueue().size() > 0) {
            return getCurrentMicQueue().get(0);
        } else {
            long videoStreamUid = 0;
            if (getMediaCoreForAudience() != null && getMediaCoreForAudience().getVideoStreamCount() > 0) {
                videoStreamUid = getMediaCoreForAudience().getVideoStreamUid();
                MLog.info("ChannelProcessor", "videoStreamUid getCurrentTopMicId " + videoStreamUid);
                return videoStreamUid;
            }
            return 0;
        }
    }

    @Override
    public LongSparseArray<Long> getMicMultiList() {
        // Created on demand and returned by reference, so callers share and may modify the stored
        // map.
        if (micMultiList == null) {
            micMultiList = new LongSparseArray<>();
        }
        return micMultiList;
    }

    @Override
    public boolean getMicisMulMic() {
        return isMulMic;
    }

    @Override
    public boolean getMicisMulMicaccept() {
        return isMulMicaccept;
    }

    @Override
    public long getTopMicIntervall() {
        return inTopMicInterval;
    }


    @Override
    public HashMap<String, String> getExtendInfo() {
        if (getChannelState() == ChannelState.No_Channel) {
            MLog.info("ChannelProcessor", "getExtendInfo is channelState is no in channel");
            return mExtendInfo == null ? new HashMap<>() : mExtendInfo;
        }
        return mExtendInfo == null ? new HashMap<>() : mExtendInfo;
    }

    @Override
    public String getReComeType() {
        String reCommenType = "0";
        if (mExtendInfo != null && mExtendInfo.containsKey("recommed")) {
            reCommenType = mExtendInfo.get("recommed");
        }
        // The result is "0" when the key is absent, or when its value is null or empty.
        return !TextUtils.isEmpty(reCommenType) ? reCommenType : "0";
    }

    @Override
    public String getReToken() {
        String retoken = "0";
        // Outside any channel the token is always "0", even if mExtendInfo still holds one.
        if (getChannelState() != ChannelState.No_Channel) {
            if (mExtendInfo != null && mExtendInfo.containsKey("token")) {
                retoken = mExtendInfo.get("token");
            }
            return !TextUtils.isEmpty(retoken) ? retoken : "0";
        }
        return retoken;
    }

    @Override
    public int getTopMicIntervaladdMic() {
        return joinTopMicInterval;
    }

    @Override
    public void sessMicMuteReq(boolean isMicMute) {
        // Mic requests go out only for a logged-in user. Otherwise the call only logs.
        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicMuteReq userId = " + LoginUtil.getCurrentUid() + " topSid = " + getCurrentChannelInfo().topSid);
            LiveProtocol.Factory.getInstance().changeMicMute(getCurrentChannelInfo().topSid, isMicMute);
        } else {
            MLog.info("ChannelProcessor", "sessMicMuteReq userId is on login");
        }
    }

    @Override
    public void sessMicJoinReq() {
        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicJoinReq userId = " + LoginUtil.getCurrentUid() + " topSid = " + getCurrentChannelInfo().topSid);
            LiveProtocol.Factory.getInstance().changeMicUser(getCurrentChannelInfo().topSid, true);
        } else {
            MLog.info("ChannelProcessor", "sessMicJoinReq userId is on login");
        }
    }

    @Override
    public void sessMicDisableReq(boolean isDisable) {

        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicDisableReq userId = " + LoginUtil.getCurrentUid() + " topSid = " + getCurrentChannelInfo().topSid);
            LiveProtocol.Factory.getInstance().changeMicStatus(getCurrentChannelInfo().topSid, isDisable);
        } else {
            MLog.info("ChannelProcessor", "sessMicDisableReq userId is on login");
        }
    }

    @Override
    public void sessMicLeaveReq() {
        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicLeaveReq userId = " + LoginUtil.getCurrentUid() + " topSid = " + getCurrentChannelInfo().topSid);
            LiveProtocol.Factory.getInstance().changeMicUser(getCurrentChannelInfo().topSid, false);
        } else {
            MLog.info("ChannelProcessor", "sessMicLeaveReq userId is on login");
        }
    }

    @Override
    public void sessMicKickOffReq(long userLeave) {
        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicKickOffReq userId = " + userLeave + " topSid = " + getCurrentChannelInfo().topSid);
            LiveProtocol.Factory.getInstance().changeMicUserByAdmin(userLeave, getCurrentChannelInfo().topSid, false);
        } else {
            MLog.info("ChannelProcessor", "sessMicKickOffReq userId is on login");
        }
    }

    @Override
    public void sessMicTuorenReq(long micOrderApplyId) {
        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicTuorenReq userId = " + micOrderApplyId + " topSid = " + getCurrentChannelInfo().topSid);
            // This is the same admin call as sessMicKickOffReq, differing only in passing true as
            // the last argument.
            LiveProtocol.Factory.getInstance().changeMicUserByAdmin(micOrderApplyId, getCurrentChannelInfo().topSid, true);
        } else {
            MLog.info("ChannelProcessor", "sessMicTuorenReq userId is on login");
        }
    }

    @Override
    public void sessInviteChorusMicReq(long invitedJoin, boolean isOk) {
        // Unlike the other mic requests, this one is sent without checking the login state.
        MLog.info("ChannelProcessor", "sessInviteChorusMicReq micUid = " + invitedJoin + " isOK = " + isOk);
        LiveProtocol.Factory.getInstance().processMicInvited(invitedJoin, getCurrentChannelInfo().topSid, isOk);
    }

    @Override
    public void getSubChannelDisableInfo(long ssid, long topSid) {
        LiveProtocol.Factory.getInstance().reqSubChannelForbiddenList(ssid, topSid);
    }

    @Override
    public void requestChannelOnlineList(long topSid, long subSid, int offSet) {
        LiveProtocol.Factory.getInstance().requestSubChannelUserStructByPos(topSid, subSid, offSet);
    }

    @Override
    public void requestChannelUserInfos(long[] uids) {
        // A null or empty array is a no-op. Requests are also skipped while the top sid is 0.
        if (uids == null || uids.length <= 0) {
            return;
        }
        if (getCurrentChannelInfo().topSid != 0) {
            MLog.info("ChannelProcessor", "requestChannelUserInfos channelUids.length = " + uids.length);
            requestChannelListDivided(uids);
        }
    }

    @Override
    public void reqeustUserChatCtrl(long uid) {
        if (MLog.isDebugEnabled()) {
            MLog.debug("ChannelProcessor", "reqeustUserChatCtrl uid=" + uid);
        }
        LiveProtocol.Factory.getInstance().queryUserForbidden(uid, getCurrentChannelInfo().topSid, getCurrentChannelInfo().subSid);
    }

    @Override
    public TreeMap<Long, Integer> getSubChannelOnline() {
        return subOnlineCountMap;
    }

    @Override
    public int getSubChannelOnlineCount(long topSid) {
        if (isContainerInMap(topSid)) {
            Integer value = subOnlineCountMap.get(topSid);
            // The result is 0 both when no entry exists and when the stored value is null.
            return value != null ? value : 0;
        }
        return 0;
    }

    @Override
    public ChannelInfo getLastChannelInfo() {
        if (this.mSignalChannelApi != null) {
            this.mSignalChannelApi.getLastChannelInfo();
        }
        return null;
    }

    @Override
    public void joinChannel(long topSid, long subSid, String templateId, HashMap<String, String> liveRoomConfig) {
        joinChannel(topSid, subSid, "", templateId, liveRoomConfig);
    }

    @Override
    public void joinChannelByKickMulti(long topSid, long subSid, SessMultiKick sessMultiKick, String templateId, HashMap<String, String> liveRoomConfig) {
        // Key 1 carries the kick payload and key 2 carries the bytes of "1". The keyed array
        // replaces the plain string argument of the ordinary join overload.
        SparseArray<byte[]> joinChannelByKick = new SparseArray<>();
        joinChannelByKick.put(1, sessMultiKick.payload);
        joinChannelByKick.put(2, "1".getBytes());
        MLog.info("ChannelProcessor", "[joinChannelByKickMulti] topSid: " + topSid + " subSid: " + subSid);
        joinChannel(topSid, subSid, joinChannelByKick, templateId, liveRoomConfig);
    }

    @Override
    public void micInviteModChorusMic(long topSid, long inviteeUid, long invitedUid) {
        LiveProtocol.Factory.getInstance().reqMicInvited(inviteeUid, invitedUid, topSid, true);
        MLog.info("ChannelProcessor", "micInviteModChorusMic topSid:" + topSid + ", inviteeUid:" + inviteeUid + ", invitedUid:" + invitedUid);
    }

    @Override
    public void leaveChannel() {
        leaveChannel(null);
    }

    @Override
    public String getOfficialChannelNotice() {
        return this.timestamp;
    }


    @Override
    public void setWindowFocus(boolean isWindowFocus) {
        mHasWindowFocus = isWindowFocus;
    }

    @Override
    public boolean isHasWindowFocus() {
        return mHasWindowFocus;
    }

    @Override
    public ArrayList<Long> getForbiddenTextUserIdList() {
        if (this.forbidenTextUids == null) {
            forbidenTextUids = new ArrayList<>();
        }
        return forbidenTextUids;
    }

    @Override
    public ArrayList<Long> getForbiddenVoiceUserIdList() {
        if (this.forbidenVoiceUids == null) {
            forbidenVoiceUids = new ArrayList<>();
        }
        return forbidenVoiceUids;
    }

    @Override
    public boolean isShowRulePoP() {
        return this.mShowRulePoP;
    }

    @Override
    public void setShowRulePoP(boolean showRulePoP) {
        this.mShowRulePoP = showRulePoP;
    }

    @Override
    public boolean isUserInMicOrder(long uid) {
        // Uid 0 is never treated as queued, even if the queue contains it.
        return uid != 0 && getCurrentMicQueue() != null && getCurrentMicQueue().size() > 0 && getCurrentMicQueue().contains(uid);
    }

    /**
     * This is true once the entertainment live core has been loaded.
     */
    public boolean isPluginCLoaded() {
        return PluginEntLiveUtil.getEntLiveCore() != null;
    }


    public void onSubChannelInfoChange(SubChInfoChangeEventArgs event) {
        MLog.info("ChannelProcessor", "onSubChannelInfoChange");
        if (event == null) {
            MLog.info("ChannelProcessor", "SubChInfoChangeEventArgs == null, so return");
            return;
        }
        MLog.info("ChannelProcessor", "onSubChannelInfoChange  channelState = " + getChannelState());
        ChannelInfo current = this.getCurrentChannelInfo();
        // Sub-channel updates that arrive outside In_Channel are dropped, not cached.
        if (getChannelState() == ChannelState.In_Channel) {
            // The list is cleared and refilled in place, and the same instance is handed to the
            // posted event without copying. A listener on the main thread sees whatever the list
            // holds when the runnable runs, not a snapshot from this moment.
            channelInfoList.clear();
            ChannelInfoUtils.fillChannelInfoList(event.getSubChannels(), current, channelInfoList);
            ChannelInfoUtils.organizeChannelInfoList(channelInfoList);
            if (current == null || current.channelType == ChannelInfo.ChannelType.NULL_TYPE) {
                // The copy must be taken before updateCurrentChannelInfo mutates current. The
                // event then carries the old value next to the updated one. Reversing the two
                // steps would make both arguments describe the new state.
                final ChannelInfo clonedInfo = ObjectCloneUtil.deepCopyParcelable(current);
                ChannelInfoUtils.updateCurrentChannelInfo(current, channelInfoList);
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // getCurrentChannelInfo() is read when the runnable runs on the main
                        // thread, not when it is posted.
                        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelInfo_EventArgs(clonedInfo, getCurrentChannelInfo()));
                    }
                });
            }
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    RxBus.getDefault().post(new IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(channelInfoList, null));
                }
            });
        }
    }

    @Override
    public void onPreNotifySidChange(long topSid) {
        ChannelSidChangeHelper.instance.preNotifySidChange(topSid);
    }

    @Override
    public void removeSidChangeObserver(SidChangeObserver sidChangeObserver) {
        ChannelSidChangeHelper.instance.removeSidChangeObserver(sidChangeObserver);
    }

    public void onAddTopMicEvent(IChannelLinkClient_onAddTopMic_EventArgs addMicInfo) {
        long currentTopSid = getCurrentChannelInfo().topSid;
        MLog.info("ChannelProcessor", "IChannelLinkClient_onAddToTopMic_EventArgs, topSid = " + currentTopSid);
        requestMicList(currentTopSid);
    }

    public void onIActiveRequestLeaveChannel_EventArgs(IActiveRequestLeaveChannel_EventArgs event) {
        MLog.info("ChannelProcessor", "onIActiveRequestLeaveChannel_EventArgs");
        // Leaving only while some channel state is active keeps repeated requests from issuing a
        // second leave.
        if (getChannelState() != ChannelState.No_Channel) {
            leaveChannel();
        }
    }

    @Override
    public boolean openMic(boolean isOpen) {
        return mChannelMicStateHelper.openMic(isOpen);
    }

    @Override
    public boolean isOpenMic() {
        return mChannelMicStateHelper.isMicOpened();
    }

    @Override
    public boolean openMicToGroup() {
        return mChannelMicStateHelper.openMicToGroupDefault();
    }

    @Override
    public void requestChannelInfoList() {
        final ChannelInfo currentChannelInfo = getCurrentChannelInfo();
        if (this.getChannelState() == ChannelState.In_Channel) {
            MLog.info("ChannelProcessor", "requestChannelInfoList topSid:" + currentChannelInfo.topSid + " channelInfoList = " + this.getChannelInfoList().size());
            // A cached list is answered at once on the calling thread. Otherwise a sub-channel
            // request goes out, and its answer is expected to arrive through
            // onSubChannelInfoChange. Without a top sid there is nothing to request, so an error
            // is posted instead.
            if (FP.sizeOf(getChannelInfoList()) > 0) {
                RxBus.getDefault().post(new IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(getChannelInfoList(), null));
            } else {
                final long topSid = currentChannelInfo.topSid;
                if (topSid != 0) {
                    SubChannelReqHelper.INSTANCE.requestSubList(topSid);
                } else {
                    RxBus.getDefault().post(new IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(null,
                            new CoreError(CoreError.Domain.Channel, 1001)));
                }
            }
        } else {
            MLog.info("ChannelProcessor", "requestChannelInfoList NO In_Channel topSid:" + currentChannelInfo.topSid + " channelInfoList = " + this.getChannelInfoList().size());
            // Outside In_Channel, the error is posted only when no top sid is known. A pending
            // join with a top sid posts nothing here.
            if (currentChannelInfo.topSid == 0) {
                RxBus.getDefault().post(new IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(null,
                        new CoreError(CoreError.Domain.Channel, 1003)));
            }
        }
    }

    // 监听青少年模式变化，开启时退出频道
    public void registerYoungModuleAction() {
        // Each call adds a new subscription. Calling this twice would run leaveChannel from two
        // listeners on the same action.
        YYStore.INSTANCE.subscribe(new StateChangedListener2<YYState>() {
            @Override
            public List<Class<? extends StateAction>> getActionClasses() {
                List<Class<? extends StateAction>> classList = new ArrayList<>();
                classList.add(YYState_YoungModuleAction.class);
                return classList;
            }

            @Override
            public void onStateChanged(StateChangedEventArgs<YYState> eventArgs) {
                // Leaving happens only when young mode is on and some channel state is active.
                // Turning young mode off, or a change while outside a channel, does nothing.
                if (YYStore.INSTANCE.getState().isYoungModule() && getChannelState() != ChannelState.No_Channel) {
                    leaveChannel();
                }
            }
        });
    }
}
