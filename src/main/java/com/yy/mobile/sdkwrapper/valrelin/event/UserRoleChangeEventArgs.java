/*
 * Carries a user's role change: the uid, a sid and the list of SubChannelRole entries. The event's
 * channel identity is held by BaseChannelInfo.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.yy.mobile.bizmodel.live.SubChannelRole;

import java.util.List;

/**
 * [EventBus] <br>
 * 个人角色改变.
 * <p>
 * 注意：该 EventArgs 继承于 BaseChannelInfo，包含顶级频道sid(topSid)，子频道id(subSid) 和 originChannel
 */
public class UserRoleChangeEventArgs extends BaseChannelInfo {
    public final long uid;
    public final long sid;
    public final List<SubChannelRole> subChannelRoles;

    /**
     * subChannelRoles is stored as given, with no copy and no null check. Changes made to the
     * passed list stay visible through getSubChannelRoles, and a null list stays null.
     */
    public UserRoleChangeEventArgs(long topSid, long subSid, String originChannel, long uid, long sid, List<SubChannelRole> subChannelRoles) {
        super(topSid, subSid, originChannel);
        this.uid = uid;
        this.sid = sid;
        this.subChannelRoles = subChannelRoles;
    }

    public long getSid() {
        return sid;
    }

    public List<SubChannelRole> getSubChannelRoles() {
        return subChannelRoles;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Prints uid, sid and the role list. It does not call super.toString, so the channel fields
     * passed to BaseChannelInfo are not included.
     */
    @Override
    public String toString() {
        return "UserRoleChangeEventArgs{" +
            "uid=" + uid +
            ", sid=" + sid +
            ", subChannelRoles=" + subChannelRoles +
            '}';
    }
}
