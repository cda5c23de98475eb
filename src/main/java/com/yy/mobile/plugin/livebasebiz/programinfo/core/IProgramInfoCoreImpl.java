/*
 * Holds program-info state for the current live room and turns interface calls into LiveRoomRxBus
 * or RxBus events that views consume. Join results arrive through the generated event binder and
 * set or clear channelJoinFailed, and leaving a channel resets the per-channel fields.
 * Schedule-next-broadcast messages from the entertainment protocol layer are copied into
 * NextLiveInfo and posted to the room bus. The constructor binds events and registers the protocol
 * before any of this can happen, and all state sits in public fields that other code may read or
 * write directly.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddNobleGradeView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddRealLoveInviteView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddRealLoveView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onRemoveNobleGradeView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onRemoveRealLoveInviteView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onRemoveRealLoveView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onScheduleNextLiveBroadcast_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVBackground_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVImgHidden_EventArgs;
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.data.NextLiveInfo;
import com.yy.mobile.livebizwrapper.programinfo.data.ProfileInfo;
import com.yy.mobile.plugin.livebasebiz.programinfo.data.IProgramInfoProtocol;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.event.anchorpopularity.UpdateAnchorPopularityVisibilityArgs;

/**
 * Program Information core business logic.
 *
 */
public class IProgramInfoCoreImpl extends AbstractBaseCore implements IProgramInfoCore {

    public static final String TAG = "IProgramInfoCoreImpl";
    /**
     * 加入频道状态。true为加入失败。false为加入成功。
     */
    public boolean channelJoinFailed = false;

    /**
     * Written by setTopBarVisible and read only through isFollowing.
     */
    public boolean realLoveVisible = false;

    /**
     * Written by setLoading and read only through isFollowing.
     */
    public boolean nobleGradeVisible = false;

    /**
     * 是否显示个播相关信息
     */
    public boolean anchorPopularityVisible = true;

    /**
     * Set by showAdvertisement and returned by getAdvertisementDrawable; null until the first call
     * and again after leaving a channel.
     */
    public Drawable authVBackground;

    /**
     * Null until the first queryProfile and again after leaving a channel, so getProfileInfo
     * callers must handle null.
     */
    public ProfileInfo profileInfo;

    /**
     * A single slot: addContributionListener replaces any earlier listener and updateOnlineCount
     * empties it.
     */
    public OnContributionListener contributionListener;

    /**
     * Created on the first onEventBind and reused afterwards, so rebinding goes through the same
     * binder.
     */
    public EventBinder eventBinder;
    /**
     * Events are bound first, then the ScheduleNextBroadcast class is registered and this core is
     * tied to its max type code, the same code the message is built with, so such messages can
     * reach onProtocolSuccess.
     */
    public IProgramInfoCoreImpl(){
        onEventBind();
        IProgramInfoProtocol.registerProtocols();
        ProtosMapper.bindCore(IProgramInfoProtocol.MsgMaxType.code.longValue(), this);
    }

    @Override
    public void setAdvertisementShown(boolean shown){
        // The flag is stored before posting, so isProfileLoaded already reflects the value; this
        // event goes on the global RxBus rather than the room bus.
        anchorPopularityVisible = shown;
        RxBus.getDefault().post(new UpdateAnchorPopularityVisibilityArgs(shown));
    }

    @Override
    public void showAdvertisement(Drawable drawable) {
        authVBackground = drawable;
        LiveRoomRxBus.getBus().post(new IProgramInfoClient_onSetAuthVBackground_EventArgs(drawable));
    }

    @Override
    public void detachView(View portraitNobleView) {
        LiveRoomRxBus.getBus().post(new IProgramInfoClient_onAddRealLoveInviteView_EventArgs(portraitNobleView));
    }

    @Override
    public void setContributionVisible(boolean visible) {
        LiveRoomRxBus.getBus().post(new IProgramInfoClient_onSetAuthVImgHidden_EventArgs(visible));
    }

    @Override
    public void destroy() {
        LiveRoomRxBus.getBus().post(new IProgramInfoClient_onRemoveRealLoveInviteView_EventArgs());
    }

    @Override
    public boolean isChannelEnabled() {
        // True only after a no-channel, error or timeout join event; false initially, after a
        // successful join and after leaving a channel.
        return channelJoinFailed;
    }

    @Override
    public void refresh() {
        LiveRoomRxBus.getBus().post(new IProgramInfoClient_onRemoveNobleGradeView_EventArgs());
    }

    @Override
    public boolean isFollowing() {
        // True when either visibility flag is set, e.g. setLoading(true) alone makes this return
        // true.
        return realLoveVisible || nobleGradeVisible;
    }

    @Override
    public Drawable getAdvertisementDrawable() {
        return authVBackground;
    }

    @Override
    public void setLoading(boolean loading) {
        nobleGradeVisible = loading;
    }

    @Override
    public OnContributionListener getContributionListener() {
        return contributionListener;
    }

    @Override
    public void setTopBarVisible(boolean visible) {
        realLoveVisible = visible;
    }

    /**
     * Called by the event binder; a successful join clears any earlier failure.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        channelJoinFailed = false;
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol protocol = event.getProtocol();

        // Only the schedule-next-broadcast min type is handled; the cast relies on that min type
        // mapping to the ScheduleNextBroadcast class registered in the constructor.
        if(protocol.getMinType().equals(IProgramInfoProtocol.MsgMinType.code)) {
            IProgramInfoProtocol.ScheduleNextBroadcast rsp = (IProgramInfoProtocol.ScheduleNextBroadcast) protocol;
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "[ScheduleNextBroadcast] rsp=" + rsp);
            }
            NextLiveInfo info = new NextLiveInfo();
            info.nextAnchorName = rsp.name;
            // The uid is widened with longValue and sent on as a decimal string.
            info.nextAnchorUid = String.valueOf(rsp.uid.longValue());
            info.leftTime = rsp.timeLeft.intValue();
            info.timeInterval = rsp.timeInterval.intValue();
            info.type = rsp.type;
            info.extendInfo = rsp.extendInfo;

            // The built NextLiveInfo goes only to the room bus; nothing here keeps a copy.
            LiveRoomRxBus.getBus().post(new IProgramInfoClient_onScheduleNextLiveBroadcast_EventArgs(info));
        }
    }

    @Override
    public boolean isProfileLoaded() {
        // Returns the flag set by setAdvertisementShown, which defaults to true and returns to
        // true after leaving a channel.
        return anchorPopularityVisible;
    }

    @Override
    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    @Override
    public void updateOnlineCount() {
        // Drops the stored listener, so getContributionListener returns null until a new one is
        // added.
        contributionListener = null;
    }

    @Override
    public void setContributionView(View realLoveView) {
        LiveRoomRxBus.getBus().post(new IProgramInfoClient_onAddNobleGradeView_EventArgs(realLoveView));
    }
    
    public void onRequestJoinChannelNoChannel(IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs eventArgs) {
        eventArgs.getChannelInfo();
        // Logs the join error code before marking the join as failed.
        MLog.info(TAG, "onRequestJoinChannelNoChannel parseJoinError Channel_Join_NoChannel = " + eventArgs.getError().code);
        channelJoinFailed = true;
    }

    @Override
    public void clearContributions() {
        LiveRoomRxBus.getBus().post(new IProgramInfoClient_onRemoveRealLoveView_EventArgs());
    }

    public void onRequestJoinChannelError(IChannelLinkClient_onRequestJoinChannelError_EventArgs eventArgs) {
        eventArgs.getChannelInfo();
        MLog.info(TAG, "onRequestJoinChannelError parseJoinError code = " + eventArgs.getError().code);
        channelJoinFailed = true;
    }

    /**
     * Handled like a join error: the code is logged and channelJoinFailed is set.
     */
    public void onRequestJoinChannelTimeout(IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs eventArgs) {
        eventArgs.getChannelInfo();
        MLog.info(TAG, "onRequestJoinChannelError parseJoinError code = " + eventArgs.getError().code);
        channelJoinFailed = true;
    }

    @Override
    public void attachView(View realLoveView) {
        LiveRoomRxBus.getBus().post(new IProgramInfoClient_onAddRealLoveView_EventArgs(realLoveView));
    }

    @Override
    public void queryProfile(long anchorUid, boolean isClick, boolean visible) {
        // The object is created once and then updated in place, so anyone holding the earlier
        // reference sees the new values.
        if(profileInfo == null) {
            profileInfo = new ProfileInfo();
        }
        profileInfo.anchorUid = anchorUid;
        profileInfo.clickTriggered = isClick;
        profileInfo.success = visible;
    }

    @Override
    public void addContributionListener(OnContributionListener listener) {
        contributionListener = listener;
    }

    /**
     * Resets the per-channel fields to their defaults; realLoveVisible, nobleGradeVisible and
     * contributionListener keep their values across channels.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        authVBackground = null;
        channelJoinFailed = false;
        profileInfo = null;
        anchorPopularityVisible = true;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused; its own flag prevents a second subscription
        // when this runs again.
        if(eventBinder == null) {
            eventBinder = new IProgramInfoCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Guarded against unbinding before any binder exists.
        if(eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
