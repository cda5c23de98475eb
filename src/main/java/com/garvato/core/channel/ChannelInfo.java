package com.garvato.core.channel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The current (or a sub) channel as the channel processor fills it: ids, names, mode, and the
 * admin switches on text, voice and mic.
 */
public class ChannelInfo implements Serializable {

    public enum ChannelMode {
        Free_Mode, ADMIN_Mode, MicQueue_Mode
    }

    public enum ChannelType {
        NULL_TYPE, Ent_Type, Ent_1931_Type, FRIEND, PK
    }

    /** closeReason value set when the channel was closed because it failed an audit. */
    private static final int CLOSE_REASON_AUDIT_FAILED = 1;

    public long id;
    public long topSid;
    public long subSid;
    public long topASid;
    public long parentSid;
    public long sitOwner;
    public String templateid;
    public String channelName;
    public String channelTopName;
    public String channelLogo;
    public ChannelMode channelMode = ChannelMode.Free_Mode;
    public ChannelType channelType = ChannelType.NULL_TYPE;
    public ChannelState channelState = ChannelState.No_Channel;
    public int onlineCount;
    public int order;
    public List<ChannelInfo> subChannelList;
    public Map<String, String> bzExtend;
    public boolean isRootChannel;
    public boolean is1931Type;
    public boolean hasPassWord;
    public boolean needBindMobile;
    public boolean disableAllText;
    public boolean disableVisitorText;
    public boolean isTxtLimit;
    public int txtLimitTime;
    public boolean isGuestLimited;
    public int guestTxtLimit;
    public int guestMaxLength;
    /** Minutes a guest waits after entering before speaking. */
    public int guestWaitingTime;
    /** Epoch seconds of entering the channel. */
    public long enterChannelTime;
    public boolean guestJoinMaixu;
    public boolean forbidGuestVoice;
    public boolean forbidGuestSendUrl;
    public boolean forbidMemberSendUrl;
    public boolean isControlMic;
    public boolean isDisableMic;
    public int sitMicorTime;
    public int closeReason;

    public ChannelInfo() {
    }

    public long getId() {
        return id;
    }

    /** 0 when no order is set, else the order flag of the sub channel (1 or 2). */
    public int channelOrderType() {
        return order;
    }

    public void resetCloseReason() {
        closeReason = 0;
    }

    public void markCloseReasonAsAuditFailed() {
        closeReason = CLOSE_REASON_AUDIT_FAILED;
    }

    public boolean closeReasonDuetoAuditFailed() {
        return closeReason == CLOSE_REASON_AUDIT_FAILED;
    }

    @Override
    public String toString() {
        return "ChannelInfo{topSid=" + topSid + ", subSid=" + subSid + ", topASid=" + topASid
                + ", templateid=" + templateid + ", channelName=" + channelName + ", channelMode=" + channelMode
                + ", channelType=" + channelType + ", onlineCount=" + onlineCount + '}';
    }
}
