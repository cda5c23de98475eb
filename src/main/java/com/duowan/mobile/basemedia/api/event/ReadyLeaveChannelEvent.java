/*
 * Builds a new ChannelInfo at construction, so the event does not hold the caller's instance. Each
 * listed field is assigned directly, so any mutable objects those fields point to stay shared with
 * the source. The only exception is subChannelList, which gets a new ArrayList. A null argument
 * yields a freshly constructed ChannelInfo, so channelInfo is not null after construction. Any
 * ChannelInfo field not assigned here keeps whatever value a new ChannelInfo holds.
 */
package com.duowan.mobile.basemedia.api.event;

import com.garvato.core.channel.ChannelInfo;

import java.util.ArrayList;

public final class ReadyLeaveChannelEvent {

    public ChannelInfo channelInfo;

    public ReadyLeaveChannelEvent(ChannelInfo _channelInfo) {

        // For null input, use a default ChannelInfo rather than leaving channelInfo null, so
        // getChannelInfo callers need no null check.
        if (_channelInfo == null) {
            channelInfo = new ChannelInfo();
        } else {
            ChannelInfo mChannelInfo = new ChannelInfo();
            mChannelInfo.channelLogo = _channelInfo.channelLogo;
            mChannelInfo.channelMode = _channelInfo.channelMode;
            mChannelInfo.channelName = _channelInfo.channelName;
            mChannelInfo.channelTopName = _channelInfo.channelTopName;
            mChannelInfo.channelType = _channelInfo.channelType;
            mChannelInfo.disableAllText = _channelInfo.disableAllText;
            mChannelInfo.disableVisitorText = _channelInfo.disableVisitorText;
            mChannelInfo.enterChannelTime = _channelInfo.enterChannelTime;
            mChannelInfo.forbidGuestSendUrl = _channelInfo.forbidGuestSendUrl;
            mChannelInfo.forbidGuestVoice = _channelInfo.forbidGuestVoice;
            mChannelInfo.forbidMemberSendUrl = _channelInfo.forbidMemberSendUrl;
            mChannelInfo.guestJoinMaixu = _channelInfo.guestJoinMaixu;
            mChannelInfo.guestMaxLength = _channelInfo.guestMaxLength;
            mChannelInfo.guestTxtLimit = _channelInfo.guestTxtLimit;
            mChannelInfo.guestWaitingTime = _channelInfo.guestWaitingTime;
            mChannelInfo.hasPassWord = _channelInfo.hasPassWord;
            // When a field is added to ChannelInfo, a matching assignment must be added here, or
            // the event's copy will hold only the default value.
            mChannelInfo.id = _channelInfo.id;
            mChannelInfo.is1931Type = _channelInfo.is1931Type;
            mChannelInfo.isControlMic = _channelInfo.isControlMic;
            mChannelInfo.isDisableMic = _channelInfo.isDisableMic;
            mChannelInfo.isGuestLimited = _channelInfo.isGuestLimited;
            mChannelInfo.isRootChannel = _channelInfo.isRootChannel;
            mChannelInfo.isTxtLimit = _channelInfo.isTxtLimit;
            mChannelInfo.needBindMobile = _channelInfo.needBindMobile;
            mChannelInfo.onlineCount = _channelInfo.onlineCount;
            mChannelInfo.order = _channelInfo.order;
            mChannelInfo.parentSid = _channelInfo.parentSid;
            mChannelInfo.sitOwner = _channelInfo.sitOwner;
            // The list copy is shallow: the sub-channel ChannelInfo elements are the same objects.
            // A null source list leaves the new instance's own default in place.
            if (_channelInfo.subChannelList != null) {
                mChannelInfo.subChannelList = new ArrayList<ChannelInfo>(
                        _channelInfo.subChannelList);
            }
            mChannelInfo.subSid = _channelInfo.subSid;
            mChannelInfo.templateid = _channelInfo.templateid;
            mChannelInfo.topASid = _channelInfo.topASid;
            mChannelInfo.topSid = _channelInfo.topSid;
            mChannelInfo.txtLimitTime = _channelInfo.txtLimitTime;
            this.channelInfo = mChannelInfo;
        }
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

}
