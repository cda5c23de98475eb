/*
 * The constructor sets only the channel. userId, name, gender and sign are public and mutable, and
 * stay 0 or null until something assigns them.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * 频道内用户信息变化。
 */
public class UserInfoChangeEventArgs extends BaseChannelInfo {
    public long userId;
    public String name;
    public long gender;
    public String sign;

    public UserInfoChangeEventArgs(long topSid, long subSid, String originChannel) {
        super(topSid, subSid, originChannel);
    }
}
