/*
 * Gives the current channel's role data: one user's admin roles by uid, the channel's admin lists,
 * the multi-mic flags and role checks. It also has a request for a sub channel's admin list and a
 * setter of a user's role.
 */
package com.duowan.mobile.basemedia.api.channel;

import androidx.collection.LongSparseArray;

import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelAdminListInfo;

/**
 * Roles of the users in the current channel: admin lists and multi-mic flags.
 */
public interface ChannelRoleApi {
    class Factory {
        public static ChannelRoleApi get() {
            // Each call asks ApiManager.INSTANCE again, so callers always get whatever instance it
            // holds at that moment.
            return ApiManager.INSTANCE.getChannelRoleApi();
        }
    }

    AdminInfo getChannelAdminRoles(long uid);

    boolean getMicisMulMic();

    boolean getMicisMulMicaccept();

    ChannelAdminListInfo getCurrentChannelAdminListInfo();

    LongSparseArray<AdminInfo> getCurrentChannelVPAdminListInfo();

    boolean isChannelOW();

    boolean isChannelVP();

    boolean isChannelPOLICE();

    void reqSubChannelAdminList(long topSid, long subSid);

    void setUserChannelRoler(long topSid, long subSid, long userId, int roleId, int isAdd);
}
