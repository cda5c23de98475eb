/*
 * Message listing users who came online or went offline, by uid and with their login information.
 */
package com.duowan.mobile.basemedia.api.channel.basechannel;

import com.garvato.core.basechannel.MessageBase;

import java.util.List;

public class PushOnlineUser extends MessageBase {
    /**
     * 参数说明：
     * uids:谁上线或下线
     * users:一组用户登录信息
     */
    public List<Long> uids;
    public UserInfoProperties[] users;
}
