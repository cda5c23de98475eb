/*
 * Carries a batch of channel user records received for a channel. It also holds three lists that
 * start empty: parsed user info, uids whose details still need a request, and role change events
 * for subscribers. These lists are final but mutable, so code outside the constructor is what
 * fills them.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.yy.mobile.bizmodel.live.ChannelUserStruct;
import com.garvato.core.channel.ChannelUserInfo;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.channel.api.event.RolesChangeEvent;

public class QueryUserStructEventArgs extends BaseChannelInfo {
    /**
     * 解析用户详细信息之后的数据
     */
    public final List<ChannelUserInfo> channelUserInfoList = new ArrayList<>();
    /**
     * 需要通过接口请求详细用户信息的uid
     */
    public final List<Long> needRequestDetailUserInfo = new ArrayList<>();

    /**
     * 给订阅者使用的用户变动数据
     */
    public final List<RolesChangeEvent> rolesChangeEventList = new ArrayList<>();

    /**
     * channelUserStructs is stored as passed, with no copy and no null check, so unlike the three
     * lists above it can be null.
     */
    public List<ChannelUserStruct> channelUserStructs;

    public QueryUserStructEventArgs(long topSid, long subSid, String originChannel, List<ChannelUserStruct> channelUserStructList) {
        super(topSid, subSid, originChannel);
        this.channelUserStructs = channelUserStructList;
    }

    public List<ChannelUserStruct> getChannelUserStructs() {
        return channelUserStructs;
    }

    @Override
    public String toString() {
        // Prints all four lists, which calls toString on every element they hold.
        return "QueryUserStructEventArgs{" +
            "channelUserStructs=" + channelUserStructs +
            ", channelUserInfoList=" + channelUserInfoList +
            ", needRequestDetailUserInfo=" + needRequestDetailUserInfo +
            ", rolesChangeEventList=" + rolesChangeEventList +
            '}';
    }
}
