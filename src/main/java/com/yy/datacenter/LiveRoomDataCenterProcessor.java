/*
 * Turns channel and video events into store updates. As an enum singleton it binds its handlers
 * when first loaded; each handler then reads its event, checks the current LiveRoomDataCenter
 * state and dispatches actions for the anchor uid, the owner uid and the channel identifiers.
 * Joining or updating a channel sets the identifiers and any non-zero owner, and leaving resets
 * all three to zero. The anchor uid follows the mic queue's top uid, with a fallback to the value
 * read from the audience media core while no anchor is known.
 */
package com.yy.datacenter;

import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.datacenter.action.LiveRoomDataState_CurrentAnchorUidAction;
import com.yy.datacenter.action.LiveRoomDataState_CurrentBasicChannelInfoAction;
import com.yy.datacenter.action.LiveRoomDataState_CurrentOwUidAction;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_LastLiveAnchorUidAction;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.media.IMediaCoreForAudience;

public enum LiveRoomDataCenterProcessor implements EventCompat {

    INSTANCE;

    public static final String TAG = "LiveRoomDataCenterProcessor";

    /**
     * Runs once, when the enum is first accessed, so events stay bound until onEventUnBind is
     * called.
     */
    LiveRoomDataCenterProcessor() {
        onEventBind();
    }

    /**
     * Does nothing; calling it only forces the enum, and so the binding in the constructor, to be
     * initialized.
     */
    public void init(){

    }

    /**
     * Created on the first bind and then kept, so later bind and unbind calls act on the same
     * binder.
     */
    public EventBinder mEventBinder;
    @Override
    public void onEventBind() {
        if (mEventBinder == null) {
            mEventBinder = new LiveRoomDataCenterProcessor$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    /**
     * Returns 0 when the audience media core is missing or its getVideoCodec() is not positive;
     * otherwise it returns that core's getBufferedBytes() value. Callers compare it with 0, and
     * onMediaVideoArrive stores it as the anchor uid.
     */
    private long getUidFromVideoStream() {
        IMediaCoreForAudience mediaCoreForAudience = CoreFactory.getCore(IMediaCoreForAudience.class);
        if (mediaCoreForAudience == null || mediaCoreForAudience.getVideoCodec() <= 0) {
            return 0;
        }
        return mediaCoreForAudience.getBufferedBytes();
    }

    /**
     * Dispatches only when the value differs from the stored one, so repeated updates with the
     * same uid cause no log and no state change.
     */
    private void setCurrentAnchorUid(long currentAnchorUid) {
        long oldAnchorUid = LiveRoomDataCenter.INSTANCE.getState().getCurrentAnchorUid();
        if (oldAnchorUid == currentAnchorUid) {
            return;
        }
        MLog.logFormat(TAG, "dispatch current anchorUid = %d", currentAnchorUid);
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentAnchorUidAction(currentAnchorUid));
    }

    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs event) {
        long newTopUid = event.getTopUid();
        MLog.info(TAG, "updateCurrentChannelMicQueue  newTopUid = " + newTopUid);
        ITemplateMgrCore iTemplateMgrCore = CoreFactory.getCore(ITemplateMgrCore.class);
        // An empty mic queue (top uid 0) does not clear the anchor while the media core reports
        // video and the template has not changed. For example, top uid 0 with codec 1 and a
        // non-zero reading returns early, but the same case after a template change goes on to
        // dispatch 0. With no template core, the template counts as unchanged.
        if (newTopUid == 0 && getUidFromVideoStream() != 0 && (iTemplateMgrCore == null || !iTemplateMgrCore.isTemplateChanged())) {
            return;
        }
        setCurrentAnchorUid(newTopUid);
    }

    public void onMediaVideoArrive(VideoStreamArriveCompatEvent event) {
        // Video that arrives outside any channel is ignored.
        if (YYStore.INSTANCE.getState().getChannelState() == ChannelState.No_Channel) {
            MLog.info(TAG, "onMediaArrive not in channel return");
            return;
        }
        long uid = LiveRoomDataCenter.INSTANCE.getState().getCurrentAnchorUid();
        // Only fills an empty anchor uid; a uid already set from the mic queue is never
        // overwritten here.
        if (uid != 0) {
            MLog.info(TAG, "uid is not 0 return ");
            return;
        }
        long videoStreamUid = getUidFromVideoStream();
        if (videoStreamUid != 0) {
            MLog.info(TAG, "dispatch anchor uid from arrived video");
            setCurrentAnchorUid(videoStreamUid);
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {

        // With null channel info, the stored identifiers and owner are left as they were.
        if (event.getChannelInfo() == null) {
            MLog.error(TAG, "onJoinChannelSuccess event channel info is null");
            return;
        }

        MLog.logFormat(TAG, "onJoinChannelSuccess channelId = %s, ow = %d" +
                        "info.topASid = %d, info.topSid = %d, info.subSid = %d",
                event.getChannelInfo().getId(), event.getChannelInfo().sitOwner,
                event.getChannelInfo().topASid,
                event.getChannelInfo().topSid,
                event.getChannelInfo().subSid);

        ChannelInfo channelInfo = event.getChannelInfo();
        // topASid becomes topShortId, topSid becomes topId and subSid becomes subId; a new object
        // is dispatched each time.
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentBasicChannelInfoAction(
                new BasicChannelInfo(channelInfo.topASid, channelInfo.topSid, channelInfo.subSid)));
        // A zero owner is skipped so it cannot wipe a known owner uid; unlike
        // updateCurrentChannelInfo, this does not update YYStore's last live anchor uid.
        if (event.getChannelInfo().sitOwner != 0) {
            LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentOwUidAction(event.getChannelInfo().sitOwner));
        }

    }

    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs event) {
        ChannelInfo info = event.getNewInfo();
        if (info == null) {
            MLog.error(TAG, "updateCurrentChannelInfo event channel info is null");
            return;
        }
        MLog.logFormat(TAG, "updateCurrentChannelInfo channelId = %s, ow = %d " +
                        ",info.topASid = %d, info.topSid = %d, info.subSid = %d",
                info.getId(), info.sitOwner, info.topASid, info.topSid, info.subSid);

        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentBasicChannelInfoAction(
                new BasicChannelInfo(info.topASid, info.topSid, info.subSid)));
        // A non-zero owner is written both to this store and to YYStore as the last live anchor
        // uid.
        if (info.sitOwner != 0) {
            LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentOwUidAction(event.getNewInfo().sitOwner));
            YYStore.INSTANCE.dispatch(new YYState_LastLiveAnchorUidAction(event.getNewInfo().sitOwner));
        }
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        MLog.logFormat(TAG, "onLeaveChannel id = %s", event.getChannelInfo().getId());
        // The resets are dispatched every time, without the equality check in setCurrentAnchorUid.
        // Channel info becomes a zeroed object, not null.
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentBasicChannelInfoAction(
                new BasicChannelInfo(0, 0, 0)));
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentAnchorUidAction(0));
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentOwUidAction(0));
    }

}
