/*
 * Turns the sub-channel roles of a channel user into a list of SubChannelRole. It reads byte
 * property 106 from a ChannelUserStruct, has ParseUtil parse it into SubChannelRoler entries, and
 * copies each entry's sub-channel id and role into a SubChannelRole.
 */
package com.yy.mobile.sdkwrapper.valrelin;

import com.yy.mobile.bizmodel.live.ChannelUserStruct;
import com.yy.mobile.bizmodel.live.SubChannelRole;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.signalapi.entity.AthSessEvent;
import tv.athena.live.signalapi.utils.ParseUtil;

public class ChannelRoleList {
    /**
     * Only the reference is final: the constructor stores the caller's list as given, so changes
     * to that list show through here.
     */
    public final List<SubChannelRole> roles;

    public ChannelRoleList(List<SubChannelRole> roles) {
        this.roles = roles;
    }

    public List<SubChannelRole> getRoles() {
        return roles;
    }

    public static  ChannelRoleList fromChannelUser(ChannelUserStruct prop256) {
        // prop256 must be non-null, since it is dereferenced here.
        List<AthSessEvent.SubChannelRoler> subChannelRolers= ParseUtil.INSTANCE.parseRolers(prop256.getBytesProp(106));
        return new ChannelRoleList(toSubChannelRoles(subChannelRolers));
    }

    public static List<SubChannelRole> toSubChannelRoles(List<AthSessEvent.SubChannelRoler> subChannelRolers) {
        List<SubChannelRole> result = new ArrayList<>();
        // A null parse result gives an empty list, so roles is never null after fromChannelUser.
        if (subChannelRolers != null) {
            for (AthSessEvent.SubChannelRoler subChannelRoler : subChannelRolers) {
                result.add(new SubChannelRole(subChannelRoler.mSubSid, subChannelRoler.mRoler));
            }
        }
        return result;
    }
}
