/*
 * Builds a leave-channel event that holds its own ChannelInfo copy, so handlers read the channel
 * as it was when the event was made even if the sender later edits its object. A null info yields
 * a default ChannelInfo, so getChannelInfo never returns null. Each construction also writes a log
 * line with the info passed in.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelInfo;

public final class IChannelLinkClient_leaveCurrentChannel_EventArgs {
    
    public static final String TAG = "IChannelLinkClient_leaveCurrentChannel_EventArgs";

    /**
     * Not final: handlers can change this flag after the event is built, and
     * isLeaveByAccountChange and toString read its current value.
     */
    public boolean leaveByAccountChange;

    public final ChannelInfo mInfo;

    /**
     * <p>
     *  event for ChannelLinkClient leaveCurrentChannel
     * </p>
     * @param info ChannelInfo
     * @param leaveByAccountChange
     */
    public IChannelLinkClient_leaveCurrentChannel_EventArgs(ChannelInfo info,boolean leaveByAccountChange) {
        this.leaveByAccountChange = leaveByAccountChange;
        // Both paths create a new ChannelInfo; only the non-null path copies fields into it.
        if (info == null) {
            mInfo = new ChannelInfo();
        } else {
            mInfo = new ChannelInfo();
            mInfo.id = info.id;
            mInfo.topASid = info.topASid;
            mInfo.topSid = info.topSid;
            mInfo.subSid = info.subSid;
            mInfo.channelTopName = info.channelTopName;
            mInfo.channelName = info.channelName;
            mInfo.channelLogo = info.channelLogo;
            mInfo.channelType = info.channelType;
            mInfo.channelMode = info.channelMode;
            mInfo.hasPassWord = info.hasPassWord;
            mInfo.parentSid = info.parentSid;
            mInfo.order = info.order;
            mInfo.isRootChannel = info.isRootChannel;
            mInfo.onlineCount = info.onlineCount;
            // Assignment copies the list reference, so the sub-channel list is still shared with
            // the caller's ChannelInfo and changes to its entries show through.
            mInfo.subChannelList = info.subChannelList;
            mInfo.guestWaitingTime = info.guestWaitingTime;
            mInfo.guestMaxLength = info.guestMaxLength;
            mInfo.forbidGuestSendUrl = info.forbidGuestSendUrl;
            mInfo.forbidMemberSendUrl = info.forbidMemberSendUrl;
            mInfo.needBindMobile = info.needBindMobile;
            mInfo.isGuestLimited = info.isGuestLimited;
            mInfo.forbidGuestVoice = info.forbidGuestVoice;
            mInfo.enterChannelTime = info.enterChannelTime;
            mInfo.guestJoinMaixu = info.guestJoinMaixu;
            mInfo.isTxtLimit = info.isTxtLimit;
            mInfo.txtLimitTime = info.txtLimitTime;
            mInfo.guestTxtLimit = info.guestTxtLimit;
            mInfo.is1931Type = info.is1931Type;
            mInfo.templateid = info.templateid;
            mInfo.disableAllText = info.disableAllText;
            mInfo.disableVisitorText = info.disableVisitorText;
            mInfo.isControlMic = info.isControlMic;
            mInfo.isDisableMic = info.isDisableMic;
            mInfo.sitOwner = info.sitOwner;
        }
        // Logs the caller's info, not the copy; a null info is logged as null.
        MLog.info(TAG, "called with: info = [" + info + "]");
    }

    public ChannelInfo getChannelInfo() {
        return mInfo;
    }

    public boolean isLeaveByAccountChange(){
        return leaveByAccountChange;
    }



    /**
     * Relies on ChannelInfo's own toString for the mInfo part.
     */
    @Override
    public String toString() {
        return "IChannelLinkClient_leaveCurrentChannel_EventArgs{" +
                "isLeaveByAccountChange=" + leaveByAccountChange +
                ", mInfo=" + mInfo +
                '}';
    }
}
