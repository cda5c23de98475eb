/*
 * Carries one received public-screen message. BaseChannelInfo takes topSid, aSid and context, and
 * this class keeps the sub channel, sender, text, time and extension data. Most fields are final.
 * nickname can be replaced after creation through setNickname, and extra is a public field the
 * constructor leaves null.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import android.util.SparseArray;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * 收到公屏文字：发送者、昵称、文字、时间，extInfo 为扩展字段（贵族、角色、性别等）。
 */
public class ReceiveChannelMsgEventArgs extends BaseChannelInfo {

    public final long subsid;
    public final long uid;
    public final String uuid;
    public String nickname;
    public final String text;
    public final long timestamp;
    public final String bdMCastId;
    /**
     * This is the caller's SparseArray, not a copy; getProps returns it.
     */
    public final SparseArray<byte[]> extInfo;
    public String extra;

    public ReceiveChannelMsgEventArgs(long topSid, long aSid, String context, long subsid, long uid, String uuid, String nickname, String text, long timestamp, String bdMCastId, SparseArray<byte[]> extInfo) {
        super(topSid, aSid, context);
        this.subsid = subsid;
        this.uid = uid;
        this.uuid = uuid;
        this.nickname = nickname;
        this.text = text;
        this.timestamp = timestamp;
        this.bdMCastId = bdMCastId;
        this.extInfo = extInfo;
    }

    public long getSubSid() {
        return subsid;
    }

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getText() {
        return text;
    }

    public String getExtra() {
        return extra;
    }

    public SparseArray<byte[]> getProps() {
        return extInfo;
    }

    @Override
    public String toString() {
        // uuid, timestamp, bdMCastId and the extension data are left out; a null nickname or text
        // prints as 'null'.
        return "ReceiveChannelMsgEventArgs{topSid=" + topSid + ", subsid=" + subsid + ", uid=" + uid + ", nickname='" + nickname
                + "', text='" + text + "'}";
    }
}
