/*
 * Builds a channel-type-change event that keeps the old and new channel types and its own copy of
 * the channel info, so handlers see the channel as it was when the event was created. The
 * constructor logs its arguments first and then copies the same field set as the leave-channel
 * event, one assignment at a time.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelInfo;

/**
 * <p>
 * event for ChannelLink Client onCurrentChannelTypeChange
 * </p>
 */

public final class IChannelLinkClient_onCurrentChannelTypeChange_EventArgs {

    public static final String TAG = "IChannelLinkClient_onCurrentChannelTypeChange_EventArgs";

    public final ChannelInfo channelInfo;
    public final ChannelInfo.ChannelType oldChannelType;
    public final ChannelInfo.ChannelType newChannelType;

    /**
     * Requires a non-null info: the log line tolerates null, but the first field read after it
     * throws NullPointerException, so the event is never built for a null channel.
     */
    public IChannelLinkClient_onCurrentChannelTypeChange_EventArgs(ChannelInfo info, ChannelInfo.ChannelType oldChannelType, ChannelInfo.ChannelType newChannelType) {

        // Logging runs before the copy, so the arguments are recorded even when the copy then
        // fails.
        MLog.info(TAG, "called with: info = " + info + ", oldChannelType = " + oldChannelType + ", newChannelType = " + newChannelType);

        // Only the fields assigned below are copied; any other ChannelInfo field keeps its default
        // value in the copy.
        this.channelInfo = new ChannelInfo();
        this.channelInfo.id = info.id;
        this.channelInfo.topASid = info.topASid;
        this.channelInfo.topSid = info.topSid;
        this.channelInfo.subSid = info.subSid;
        this.channelInfo.channelTopName = info.channelTopName;
        this.channelInfo.channelName = info.channelName;
        this.channelInfo.channelLogo = info.channelLogo;
        this.channelInfo.channelType = info.channelType;
        this.channelInfo.channelMode = info.channelMode;
        this.channelInfo.hasPassWord = info.hasPassWord;
        this.channelInfo.parentSid = info.parentSid;
        this.channelInfo.order = info.order;
        this.channelInfo.isRootChannel = info.isRootChannel;
        this.channelInfo.onlineCount = info.onlineCount;
        // Copies the list reference only, so the copy and the caller's info share one sub-channel
        // list.
        this.channelInfo.subChannelList = info.subChannelList;
        this.channelInfo.guestWaitingTime = info.guestWaitingTime;
        this.channelInfo.guestMaxLength = info.guestMaxLength;
        this.channelInfo.forbidGuestSendUrl = info.forbidGuestSendUrl;
        this.channelInfo.forbidMemberSendUrl = info.forbidMemberSendUrl;
        this.channelInfo.needBindMobile = info.needBindMobile;
        this.channelInfo.isGuestLimited = info.isGuestLimited;
        this.channelInfo.forbidGuestVoice = info.forbidGuestVoice;
        this.channelInfo.enterChannelTime = info.enterChannelTime;
        this.channelInfo.guestJoinMaixu = info.guestJoinMaixu;
        this.channelInfo.isTxtLimit = info.isTxtLimit;
        this.channelInfo.txtLimitTime = info.txtLimitTime;
        this.channelInfo.guestTxtLimit = info.guestTxtLimit;
        this.channelInfo.is1931Type = info.is1931Type;
        this.channelInfo.templateid = info.templateid;
        this.channelInfo.disableAllText = info.disableAllText;
        this.channelInfo.disableVisitorText = info.disableVisitorText;
        this.channelInfo.isControlMic = info.isControlMic;
        this.channelInfo.isDisableMic = info.isDisableMic;
        this.channelInfo.sitOwner = info.sitOwner;
        // The two types are stored as passed and are not compared, so equal or null values are
        // kept as given.
        this.oldChannelType = oldChannelType;
        this.newChannelType = newChannelType;
    }

    /**
     * @return the channelInfo
     */
    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    /**
     * @return the newChannelType
     */
    public ChannelInfo.ChannelType getNewChannelType() {
        return newChannelType;
    }

    /**
     * @return the oldChannelType
     */
    public ChannelInfo.ChannelType getOldChannelType() {
        return oldChannelType;
    }
}
