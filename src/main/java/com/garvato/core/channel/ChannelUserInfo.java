/*
 * Carries one user's profile fields and a map from channel id to numeric role code, and answers
 * channel-role questions by passing that map and its own log tag to MemberType, which prefers the
 * sub-channel's entry over the top channel's.
 */
package com.garvato.core.channel;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChannelUserInfo implements Serializable {
    public static final String TAG = "ch==ChannelUserInfo";

    public long userId;
    public String name; //  昵称
    public long gender; //  性别
    public String sign; // 个性签名
    /**
     * Keyed by channel id and valued by MemberType role codes; it starts empty, so every role
     * query except isChannelGuest returns false until entries are added.
     */
    public Map<Long, Integer> channelRolerMap = new HashMap<>();
    public SparseArray<byte[]> strVal;

    public boolean isChannelAdmin(long topCid, long subSid) {
        return MemberType.isAdmin(topCid, subSid, channelRolerMap, TAG);
    }

    public boolean isChannelGuest(long topCid, long subCid) {
        return MemberType.isGuest(topCid, subCid, channelRolerMap, TAG);
    }

    public boolean isChannelMember(long topCid, long subCid) {
        return MemberType.isMember(topCid, subCid, channelRolerMap, TAG);
    }

    public boolean isChannelPOLICE(long topCid, long subSid) {
        return MemberType.isPolice(topCid, subSid, channelRolerMap, TAG);
    }

    @Override
    public String toString() {
        return "ChannelUserInfo{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", gender=" + gender +
                ", sign='" + sign + '\'' +
                ", channelRolerMap='" + channelRolerMap + '\'' +
                '}';
    }
}
