/*
 * Carries the sub channel users found at a given mic position. It holds the sid, the position and
 * the raw user records, plus an empty ChannelUserInfo list that other code can fill.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.yy.mobile.bizmodel.live.ChannelUserStruct;
import com.garvato.core.channel.ChannelUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * [EventBus] <br>
 * 根据麦位获取子频道用户信息 <br>
 * <p>
 * 注意：该 EventArgs 继承于 BaseChannelInfo，包含顶级频道sid(topSid)，子频道id(subSid) 和 originChannel
 */
public class SubChannelUserStructByPosEventArgs extends BaseChannelInfo {
    public final long sid;
    public final int pos;
    public final List<ChannelUserInfo> channelUserInfos = new ArrayList<>();
    public final List<ChannelUserStruct> userStructs;

    /**
     * userStructs is stored as given with no null check, so getUserStructs can return null.
     * channelUserInfos always starts empty because the constructor never touches it.
     */
    public SubChannelUserStructByPosEventArgs(long topSid, long subSid, String originChannel, long sid, int pos, List<ChannelUserStruct> userStructs) {
        super(topSid, subSid, originChannel);
        this.sid = sid;
        this.pos = pos;
        this.userStructs = userStructs;
    }

    /**
     * 子频道上麦用户信息数组
     * 子频道数据(用于存储被修改用户列表)
     */
    public List<ChannelUserStruct> getUserStructs() {
        return userStructs;
    }

    /**
     * 麦序位置，从1开始
     */
    public int getPos() {
        return pos;
    }

    public long getSid() {
        return sid;
    }
}
